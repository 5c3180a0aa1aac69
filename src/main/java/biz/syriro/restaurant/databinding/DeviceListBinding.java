/*
 * Binds the device_list layout, a LinearLayout holding a button, two list views and two text
 * views, to typed fields. Inflation hands the root to bind, which resolves five child ids in
 * order, throws on the first absent one, and otherwise builds the binding once.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class DeviceListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonScan;

    @NonNull
    public final ListView newDevices;

    @NonNull
    public final ListView pairedDevices;

    @NonNull
    public final TextView titleNewDevices;

    @NonNull
    public final TextView titlePairedDevices;

    private DeviceListBinding(@NonNull LinearLayout rootView, @NonNull Button buttonScan,
            @NonNull ListView newDevices, @NonNull ListView pairedDevices,
            @NonNull TextView titleNewDevices, @NonNull TextView titlePairedDevices) {
        this.rootView = rootView;
        this.buttonScan = buttonScan;
        this.newDevices = newDevices;
        this.pairedDevices = pairedDevices;
        this.titleNewDevices = titleNewDevices;
        this.titlePairedDevices = titlePairedDevices;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the return value; the parent only lends layout params.
        View root = inflater.inflate(R.layout.device_list, parent, false);
        // A true flag with a null parent fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Resource ids are snake_case while fields are camelCase, so a failure message names
            // the resource, such as id/new_devices, not the field newDevices.
            id = R.id.button_scan;
            Button buttonScan = ViewBindings.findChildViewById(rootView, id);
            if (buttonScan == null) {
                break missingId;
            }

            id = R.id.new_devices;
            // Example: if button_scan exists but new_devices does not, id stays R.id.new_devices
            // at the break and the paired list and both text views are not searched.
            ListView newDevices = ViewBindings.findChildViewById(rootView, id);
            if (newDevices == null) {
                break missingId;
            }

            id = R.id.paired_devices;
            ListView pairedDevices = ViewBindings.findChildViewById(rootView, id);
            if (pairedDevices == null) {
                break missingId;
            }

            id = R.id.title_new_devices;
            TextView titleNewDevices = ViewBindings.findChildViewById(rootView, id);
            if (titleNewDevices == null) {
                break missingId;
            }

            id = R.id.title_paired_devices;
            TextView titlePairedDevices = ViewBindings.findChildViewById(rootView, id);
            if (titlePairedDevices == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException
            // follows even after all five lookups pass.
            return new DeviceListBinding((LinearLayout) rootView, buttonScan, newDevices,
                    pairedDevices, titleNewDevices, titlePairedDevices);
        }
        // Only reached through a break, with id naming the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
