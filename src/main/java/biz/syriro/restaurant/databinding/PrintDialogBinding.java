/*
 * Wraps the print dialog layout, a RelativeLayout root with two Buttons, an ImageView, three
 * LinearLayouts and a TextView, and gives callers typed references to them. Both inflate methods
 * finish in bind, which can also be called directly on an already inflated view. bind looks up all
 * seven children by id before the private constructor stores them, so no public field is ever null
 * after construction. The first id not found ends the lookups and is reported in an exception.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PrintDialogBinding implements ViewBinding {
    /**
     * Same object that was passed to bind; getRoot returns it so callers can place or show the
     * whole dialog view.
     */
    private final RelativeLayout rootLayout;

    public final Button ptdButCancel;
    public final Button ptdButPrint;
    public final ImageView ptdImageView;
    public final LinearLayout ptdLinBody;
    public final LinearLayout ptdLinFooter;
    public final LinearLayout ptdLinTitle;
    public final TextView ptdTxtMessage;

    private PrintDialogBinding(RelativeLayout rootLayout, Button ptdButCancel, Button ptdButPrint,
            ImageView ptdImageView, LinearLayout ptdLinBody, LinearLayout ptdLinFooter, LinearLayout ptdLinTitle,
            TextView ptdTxtMessage) {
        this.rootLayout = rootLayout;
        this.ptdButCancel = ptdButCancel;
        this.ptdButPrint = ptdButPrint;
        this.ptdImageView = ptdImageView;
        this.ptdLinBody = ptdLinBody;
        this.ptdLinFooter = ptdLinFooter;
        this.ptdLinTitle = ptdLinTitle;
        this.ptdTxtMessage = ptdTxtMessage;
    }

    // Standard getter
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    // Inflate without parent-root
    public static PrintDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the returned view belongs to no parent.
        return inflate(inflater, null, false);
    }

    // Inflate with parent + attach control
    public static PrintDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent here only lets it provide layout parameters; the view is added to it
        // below, and only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.print_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PrintDialogBinding bind(View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported
        int id = R.id.ptdButCancel;
        // Each lookup runs only if the one before it found a view, so id always names the first
        // view that came back null.
        Button ptdButCancel = (Button) ViewBindings.findChildViewById(rootView, id);
        if (ptdButCancel != null) {
            id = R.id.ptdButPrint;
            Button ptdButPrint = (Button) ViewBindings.findChildViewById(rootView, id);
            if (ptdButPrint != null) {
                id = R.id.ptdImageView;
                ImageView ptdImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ptdImageView != null) {
                    id = R.id.ptdLinBody;
                    LinearLayout ptdLinBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (ptdLinBody != null) {
                        id = R.id.ptdLinFooter;
                        LinearLayout ptdLinFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (ptdLinFooter != null) {
                            id = R.id.ptdLinTitle;
                            LinearLayout ptdLinTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (ptdLinTitle != null) {
                                id = R.id.ptdTxtMessage;
                                TextView ptdTxtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (ptdTxtMessage != null) {
                                    // A root that is not a RelativeLayout fails this cast with a
                                    // ClassCastException, not the missing-view exception.
                                    return new PrintDialogBinding((RelativeLayout) rootView, ptdButCancel, ptdButPrint,
                                            ptdImageView, ptdLinBody, ptdLinFooter, ptdLinTitle, ptdTxtMessage);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if ptdLinFooter is missing, the four lookups before it succeed, id stays
        // R.id.ptdLinFooter, and its resource name is placed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
