/*
 * Wraps one inflated sale-row layout, a RelativeLayout root holding seven TextViews, and gives
 * callers direct references to those views. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or pass an already inflated row straight to
 * bind. bind resolves every child by id once, and the private constructor only stores what it
 * found, so every public field refers to a view inside the tree returned by getRoot. A missing id
 * stops construction with an exception rather than leaving a field null.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PosSaleRowBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object given to bind, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootLayout;

    public final TextView psrTxtAmount;
    public final TextView psrTxtDiscountAble;
    public final TextView psrTxtExtend;
    public final TextView psrTxtItem;
    public final TextView psrTxtProductName;
    public final TextView psrTxtQty;
    public final TextView psrTxtSlideFlag;

    private PosSaleRowBinding(RelativeLayout rootLayout, TextView psrTxtAmount, TextView psrTxtDiscountAble,
            TextView psrTxtExtend, TextView psrTxtItem, TextView psrTxtProductName, TextView psrTxtQty,
            TextView psrTxtSlideFlag) {
        this.rootLayout = rootLayout;
        this.psrTxtAmount = psrTxtAmount;
        this.psrTxtDiscountAble = psrTxtDiscountAble;
        this.psrTxtExtend = psrTxtExtend;
        this.psrTxtItem = psrTxtItem;
        this.psrTxtProductName = psrTxtProductName;
        this.psrTxtQty = psrTxtQty;
        this.psrTxtSlideFlag = psrTxtSlideFlag;
    }

    // Standard getter
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    // Inflate without parent-root
    public static PosSaleRowBinding inflate(LayoutInflater inflater) {
        // The null parent is never touched because attachToParent is false, so the row comes back
        // unattached.
        return inflate(inflater, null, false);
    }

    // Inflate with parent + attach control
    public static PosSaleRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets parent supply layout parameters
        // without adding the view; adding happens just below and only on request, so parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.pos_sale_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PosSaleRowBinding bind(View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported
        int id = R.id.psrTxtAmount;
        // Lookups run in a fixed order and stop at the first null, so id still holds that first
        // missing view's id when control falls through to the throw.
        TextView psrTxtAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (psrTxtAmount != null) {
            id = R.id.psrTxtDiscountAble;
            TextView psrTxtDiscountAble = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (psrTxtDiscountAble != null) {
                id = R.id.psrTxtExtend;
                TextView psrTxtExtend = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (psrTxtExtend != null) {
                    id = R.id.psrTxtItem;
                    TextView psrTxtItem = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (psrTxtItem != null) {
                        id = R.id.psrTxtProductName;
                        TextView psrTxtProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (psrTxtProductName != null) {
                            id = R.id.psrTxtQty;
                            TextView psrTxtQty = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (psrTxtQty != null) {
                                id = R.id.psrTxtSlideFlag;
                                TextView psrTxtSlideFlag = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (psrTxtSlideFlag != null) {
                                    // The root itself must be a RelativeLayout; any other root
                                    // type fails this cast even when all seven children were
                                    // found.
                                    return new PosSaleRowBinding((RelativeLayout) rootView, psrTxtAmount,
                                            psrTxtDiscountAble, psrTxtExtend, psrTxtItem, psrTxtProductName, psrTxtQty,
                                            psrTxtSlideFlag);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if psrTxtQty is absent, the five lookups before it succeed, id is left at
        // R.id.psrTxtQty, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
