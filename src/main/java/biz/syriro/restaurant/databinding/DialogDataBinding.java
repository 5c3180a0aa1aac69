/*
 * Binds the dialog_data layout's two buttons, two text views and one inner LinearLayout to typed
 * fields under a LinearLayout root. Inflation passes the root to bind, which looks up the five ids
 * in order and stops at the first absent one with an exception naming it. Otherwise bind stores
 * them once in the private constructor.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class DialogDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonCancel;

    @NonNull
    public final Button buttonOK;

    @NonNull
    public final TextView dialogDescription;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final LinearLayout spaceBtnOk;

    private DialogDataBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
            @NonNull Button buttonOK, @NonNull TextView dialogDescription,
            @NonNull TextView dialogTitle, @NonNull LinearLayout spaceBtnOk) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOK = buttonOK;
        this.dialogDescription = dialogDescription;
        this.dialogTitle = dialogTitle;
        this.spaceBtnOk = spaceBtnOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching; the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept false so the layout root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.dialog_data, parent, false);
        // parent may be null only when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is stored before the lookup so a break can report it.
            id = R.id.buttonCancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonOK;
            // Example: a layout with buttonCancel but no buttonOK exits here with id equal to
            // R.id.buttonOK, and the message ends in id/buttonOK.
            Button buttonOK = ViewBindings.findChildViewById(rootView, id);
            if (buttonOK == null) {
                break missingId;
            }

            id = R.id.dialog_description;
            TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
            if (dialogDescription == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // spaceBtnOk is a LinearLayout; a view of another class under this id throws
            // ClassCastException on assignment.
            id = R.id.space_btn_ok;
            LinearLayout spaceBtnOk = ViewBindings.findChildViewById(rootView, id);
            if (spaceBtnOk == null) {
                break missingId;
            }

            // Reached only when all five children are non-null; the root must also be a
            // LinearLayout for the cast.
            return new DialogDataBinding((LinearLayout) rootView, buttonCancel, buttonOK,
                    dialogDescription, dialogTitle, spaceBtnOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
