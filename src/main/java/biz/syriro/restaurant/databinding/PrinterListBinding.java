/*
 * Wraps the printer list layout, a LinearLayout root holding a nested LinearLayout, two
 * ImageButtons, a Spinner and a TextView, and gives callers typed references to them. Both inflate
 * methods end in bind, which finds all five children by id before the private constructor stores
 * them, and throws on the first one that is missing.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PrinterListBinding implements ViewBinding {
    /**
     * Same object that was passed to bind, returned unchanged by getRoot.
     */
    private final LinearLayout rootLayout;

    public final LinearLayout  linearLayout2;
    public final TextView textView21;
    public final Spinner ptlSpnPrinter;
    public final ImageButton ptlButSave;
    public final ImageButton ptlButRevert;

    /**
     * Parameter order follows bind's lookup order, not the field order; the two ImageButton
     * parameters are interchangeable to the compiler, so swapping them in the call would still
     * build and store the wrong button in each field.
     */
    private PrinterListBinding(LinearLayout rootLayout, LinearLayout linearLayout2, ImageButton ptlButRevert,
            ImageButton ptlButSave, Spinner ptlSpnPrinter, TextView textView21) {
        this.rootLayout = rootLayout;
        this.linearLayout2 = linearLayout2;
        this.ptlButRevert = ptlButRevert;
        this.ptlButSave = ptlButSave;
        this.ptlSpnPrinter = ptlSpnPrinter;
        this.textView21 = textView21;
    }

    // Standard getter
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    // Inflate without parent-root
    public static PrinterListBinding inflate(LayoutInflater inflater) {
        // With attachToParent false the null parent is never used and the view comes back with no
        // parent.
        return inflate(inflater, null, false);
    }

    // Inflate with parent + attach control
    public static PrinterListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters during inflation; it receives the view below
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.printer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PrinterListBinding bind(View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported
        int id = R.id.linearLayout2;
        // Each lookup depends on the one before it succeeding, so id always holds the id of the
        // first view that came back null.
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout2 != null) {
            id = R.id.ptlButRevert;
            ImageButton ptlButRevert = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (ptlButRevert != null) {
                id = R.id.ptlButSave;
                ImageButton ptlButSave = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (ptlButSave != null) {
                    id = R.id.ptlSpnPrinter;
                    Spinner ptlSpnPrinter = (Spinner) ViewBindings.findChildViewById(rootView, id);
                    if (ptlSpnPrinter != null) {
                        id = R.id.textView21;
                        TextView textView21 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView21 != null) {
                            // The root must itself be a LinearLayout, or this cast fails after all
                            // five children were found.
                            return new PrinterListBinding((LinearLayout) rootView, linearLayout2, ptlButRevert,
                                    ptlButSave, ptlSpnPrinter, textView21);
                        }
                    }
                }
            }
        }
        // Example: if ptlSpnPrinter is missing, linearLayout2 and both buttons are found, id stays
        // at R.id.ptlSpnPrinter, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
