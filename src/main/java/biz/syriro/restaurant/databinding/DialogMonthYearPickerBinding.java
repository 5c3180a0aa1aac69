/*
 * Binds the dialog_month_year_picker layout to typed fields: two image views, two spinners, three
 * text views and two containers under a RelativeLayout root. Inflation always ends in bind, which
 * checks nine child ids in a fixed order and throws on the first one missing, giving its resource
 * name. Otherwise bind builds the binding in one constructor call. The fields are final, so a
 * binding stays tied to the tree it was built from.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class DialogMonthYearPickerBinding implements ViewBinding {
    /**
     * Private root, cast from the view given to bind and returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView dmyIbtClose;

    @NonNull
    public final ImageView dmyIbtSave;

    @NonNull
    public final LinearLayout dmyRetBody;

    @NonNull
    public final RelativeLayout dmyRetTitle;

    @NonNull
    public final Spinner dmySpnMonth;

    @NonNull
    public final Spinner dmySpnYear;

    @NonNull
    public final TextView dmyTxtTitle;

    @NonNull
    public final TextView textView95;

    @NonNull
    public final TextView textView96;

    private DialogMonthYearPickerBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView dmyIbtClose, @NonNull ImageView dmyIbtSave,
            @NonNull LinearLayout dmyRetBody, @NonNull RelativeLayout dmyRetTitle,
            @NonNull Spinner dmySpnMonth, @NonNull Spinner dmySpnYear, @NonNull TextView dmyTxtTitle,
            @NonNull TextView textView95, @NonNull TextView textView96) {
        this.rootView = rootView;
        this.dmyIbtClose = dmyIbtClose;
        this.dmyIbtSave = dmyIbtSave;
        this.dmyRetBody = dmyRetBody;
        this.dmyRetTitle = dmyRetTitle;
        this.dmySpnMonth = dmySpnMonth;
        this.dmySpnYear = dmySpnYear;
        this.dmyTxtTitle = dmyTxtTitle;
        this.textView95 = textView95;
        this.textView96 = textView96;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root itself; a non-null parent
        // still shapes the root's layout params.
        View root = inflater.inflate(R.layout.dialog_month_year_picker, parent, false);
        // Attaching needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMonthYearPickerBinding bind(@NonNull View rootView) {
        // Tracks the id being searched; its value at a break is the id reported.
        int id;
        missingId: {
            id = R.id.dmyIbtClose;
            ImageView dmyIbtClose = ViewBindings.findChildViewById(rootView, id);
            if (dmyIbtClose == null) {
                break missingId;
            }

            id = R.id.dmyIbtSave;
            ImageView dmyIbtSave = ViewBindings.findChildViewById(rootView, id);
            if (dmyIbtSave == null) {
                break missingId;
            }

            // dmyRetBody is looked up as a LinearLayout while dmyRetTitle is a RelativeLayout;
            // each must match its own class or the assignment throws ClassCastException.
            id = R.id.dmyRetBody;
            LinearLayout dmyRetBody = ViewBindings.findChildViewById(rootView, id);
            if (dmyRetBody == null) {
                break missingId;
            }

            id = R.id.dmyRetTitle;
            RelativeLayout dmyRetTitle = ViewBindings.findChildViewById(rootView, id);
            if (dmyRetTitle == null) {
                break missingId;
            }

            id = R.id.dmySpnMonth;
            Spinner dmySpnMonth = ViewBindings.findChildViewById(rootView, id);
            if (dmySpnMonth == null) {
                // Example: if everything through dmyRetTitle is found but dmySpnMonth is not, id
                // holds R.id.dmySpnMonth at the break and the year spinner and three text views
                // are skipped.
                break missingId;
            }

            id = R.id.dmySpnYear;
            Spinner dmySpnYear = ViewBindings.findChildViewById(rootView, id);
            if (dmySpnYear == null) {
                break missingId;
            }

            id = R.id.dmyTxtTitle;
            TextView dmyTxtTitle = ViewBindings.findChildViewById(rootView, id);
            if (dmyTxtTitle == null) {
                break missingId;
            }

            id = R.id.textView95;
            TextView textView95 = ViewBindings.findChildViewById(rootView, id);
            if (textView95 == null) {
                break missingId;
            }

            // textView96 is the last required view; once it is found every lookup has succeeded.
            id = R.id.textView96;
            TextView textView96 = ViewBindings.findChildViewById(rootView, id);
            if (textView96 == null) {
                break missingId;
            }

            // Passes the nine children in the constructor's parameter order; the cast of rootView
            // can still fail if the root is not a RelativeLayout.
            return new DialogMonthYearPickerBinding((RelativeLayout) rootView, dmyIbtClose,
                    dmyIbtSave, dmyRetBody, dmyRetTitle, dmySpnMonth, dmySpnYear, dmyTxtTitle,
                    textView95, textView96);
        }
        // Converts the int id into a package:id/entry name, e.g. id/dmySpnMonth for the case
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never see a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
