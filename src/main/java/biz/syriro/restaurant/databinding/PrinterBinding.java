/*
 * Wraps the printer layout, a LinearLayout root holding a GridView, a TextView and two
 * RelativeLayouts, and gives callers typed references to them. Both inflate methods end in bind,
 * which finds the four children by id and throws on the first one that is missing, so a
 * constructed binding has no null fields.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PrinterBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final GridView ptlGrdView;
    public final TextView  ptlTxtTitle;
    public final RelativeLayout relativeLayout14;
    public final RelativeLayout relativeLayout16;

    private PrinterBinding(LinearLayout rootLayout, GridView ptlGrdView, TextView ptlTxtTitle,
            RelativeLayout relativeLayout14, RelativeLayout relativeLayout16) {
        this.rootLayout = rootLayout;
        this.ptlGrdView = ptlGrdView;
        this.ptlTxtTitle = ptlTxtTitle;
        this.relativeLayout14 = relativeLayout14;
        this.relativeLayout16 = relativeLayout16;
    }

    // Standard getter
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    // Inflate without parent-root
    public static PrinterBinding inflate(LayoutInflater inflater) {
        // The null parent is safe only because attachToParent is false here.
        return inflate(inflater, null, false);
    }

    // Inflate with parent + attach control
    public static PrinterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters during inflation without receiving the view; when
        // attachToParent is true it must be non-null for addView.
        View root = inflater.inflate(R.layout.printer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PrinterBinding bind(View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported
        int id = R.id.ptlGrdView;
        // The lookups are ordered and stop at the first null, which leaves that view's id in id
        // for the error message.
        GridView ptlGrdView = (GridView) ViewBindings.findChildViewById(rootView, id);
        if (ptlGrdView != null) {
            id = R.id.ptlTxtTitle;
            TextView ptlTxtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ptlTxtTitle != null) {
                id = R.id.relativeLayout14;
                RelativeLayout relativeLayout14 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (relativeLayout14 != null) {
                    id = R.id.relativeLayout16;
                    RelativeLayout relativeLayout16 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (relativeLayout16 != null) {
                        // The root must be a LinearLayout, or this cast fails after all four
                        // children were found.
                        return new PrinterBinding((LinearLayout) rootView, ptlGrdView, ptlTxtTitle,
                                relativeLayout14, relativeLayout16);
                    }
                }
            }
        }
        // Example: if relativeLayout14 is absent, ptlGrdView and ptlTxtTitle are found, and id
        // stays at R.id.relativeLayout14 for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
