/*
 * Binds the customer layout, a RelativeLayout root with four required views: ctmGrdCustomer,
 * ctmRetBody, ctmRetTitle and ctmTxtTitle. inflate loads the layout without attaching, adds it to
 * the parent on request, and passes the root to bind. bind checks the four ids in order through
 * nested ifs and builds the binding only when every one is found.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class CustomerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final GridView ctmGrdCustomer;
    @NonNull
    public final SwipeRefreshLayout ctmRetBody;
    @NonNull
    public final RelativeLayout ctmRetTitle;
    @NonNull
    public final TextView ctmTxtTitle;

    private CustomerBinding(@NonNull RelativeLayout rootView, @NonNull GridView ctmGrdCustomer, @NonNull SwipeRefreshLayout ctmRetBody, @NonNull RelativeLayout ctmRetTitle, @NonNull TextView ctmTxtTitle) {
        this.rootView = rootView;
        this.ctmGrdCustomer = ctmGrdCustomer;
        this.ctmRetBody = ctmRetBody;
        this.ctmRetTitle = ctmRetTitle;
        this.ctmTxtTitle = ctmTxtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomerBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast to ViewGroup only selects the three-argument overload; null means no parent and
        // no attachment.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static CustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent; addView
        // below attaches it only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.customer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CustomerBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a nested check fails it still holds the id
        // that was not found.
        int id = R.id.ctmGrdCustomer;
        GridView ctmGrdCustomer = (GridView)ViewBindings.findChildViewById(rootView, id);
        if (ctmGrdCustomer != null) {
            id = R.id.ctmRetBody;
            SwipeRefreshLayout ctmRetBody = (SwipeRefreshLayout)ViewBindings.findChildViewById(rootView, id);
            if (ctmRetBody != null) {
                id = R.id.ctmRetTitle;
                RelativeLayout ctmRetTitle = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                if (ctmRetTitle != null) {
                    id = R.id.ctmTxtTitle;
                    TextView ctmTxtTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (ctmTxtTitle != null) {
                        // Requires the root to be a RelativeLayout, otherwise ClassCastException.
                        return new CustomerBinding((RelativeLayout)rootView, ctmGrdCustomer, ctmRetBody, ctmRetTitle, ctmTxtTitle);
                    }
                }
            }
        }

        // Example: with ctmGrdCustomer and ctmRetBody found but ctmRetTitle missing, the third if
        // fails, id is R.id.ctmRetTitle, and the message names that id; ctmTxtTitle is never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
