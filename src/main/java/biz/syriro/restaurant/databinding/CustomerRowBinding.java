/*
 * Binds the customer_row layout, a RelativeLayout root with an ImageView ctmrImgAvatar and a
 * TextView ctmrTxtCustomerName. inflate loads the row and hands its root to bind, which requires
 * both children and stores them with the root in final fields.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class CustomerRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ctmrImgAvatar;
    @NonNull
    public final TextView ctmrTxtCustomerName;

    private CustomerRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ctmrImgAvatar, @NonNull TextView ctmrTxtCustomerName) {
        this.rootView = rootView;
        this.ctmrImgAvatar = ctmrImgAvatar;
        this.ctmrTxtCustomerName = ctmrTxtCustomerName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomerRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is returned detached and gets no layout params from a container.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static CustomerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the row root, not parent, comes back; addView below attaches it
        // when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.customer_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CustomerRowBinding bind(@NonNull View rootView) {
        // The avatar is looked up first; if it is absent, id keeps R.id.ctmrImgAvatar and the name
        // lookup never runs.
        int id = R.id.ctmrImgAvatar;
        ImageView ctmrImgAvatar = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (ctmrImgAvatar != null) {
            id = R.id.ctmrTxtCustomerName;
            TextView ctmrTxtCustomerName = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (ctmrTxtCustomerName != null) {
                // The cast requires the row root to be a RelativeLayout, otherwise
                // ClassCastException.
                return new CustomerRowBinding((RelativeLayout)rootView, ctmrImgAvatar, ctmrTxtCustomerName);
            }
        }

        // getResourceName turns the failing id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
