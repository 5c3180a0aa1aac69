/*
 * Gives a screen direct, typed access to the views of the daily_sale layout. Either inflate method
 * builds the tree and passes its root to bind. bind looks up each required child by id in a fixed
 * order and fails on the first one absent; otherwise it hands them all to the private constructor.
 * Each field is final and set once there, so one binding always points into one tree, whose top
 * RelativeLayout getRoot returns.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class DailySaleBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; the other view fields are public and read
     * directly.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GridView dlsGrdReceipt;

    @NonNull
    public final ImageButton dlsIbtSearch;

    @NonNull
    public final TextView dlsLblTotal;

    @NonNull
    public final SwipeRefreshLayout dlsRetBody;

    @NonNull
    public final RelativeLayout dlsRetFooter;

    @NonNull
    public final RelativeLayout dlsRetTitle;

    @NonNull
    public final TextView dlsTxtDateFrom;

    @NonNull
    public final TextView dlsTxtDateTo;

    @NonNull
    public final TextView dlsTxtTitle;

    @NonNull
    public final TextView dlsTxtTotal;

    @NonNull
    public final RadioGroup sysRdgSort;

    @NonNull
    public final TextView textView25;

    private DailySaleBinding(@NonNull RelativeLayout rootView, @NonNull GridView dlsGrdReceipt,
            @NonNull ImageButton dlsIbtSearch, @NonNull TextView dlsLblTotal,
            @NonNull SwipeRefreshLayout dlsRetBody, @NonNull RelativeLayout dlsRetFooter,
            @NonNull RelativeLayout dlsRetTitle, @NonNull TextView dlsTxtDateFrom,
            @NonNull TextView dlsTxtDateTo, @NonNull TextView dlsTxtTitle,
            @NonNull TextView dlsTxtTotal, @NonNull RadioGroup sysRdgSort,
            @NonNull TextView textView25) {
        this.rootView = rootView;
        this.dlsGrdReceipt = dlsGrdReceipt;
        this.dlsIbtSearch = dlsIbtSearch;
        this.dlsLblTotal = dlsLblTotal;
        this.dlsRetBody = dlsRetBody;
        this.dlsRetFooter = dlsRetFooter;
        this.dlsRetTitle = dlsRetTitle;
        this.dlsTxtDateFrom = dlsTxtDateFrom;
        this.dlsTxtDateTo = dlsTxtDateTo;
        this.dlsTxtTitle = dlsTxtTitle;
        this.dlsTxtTotal = dlsTxtTotal;
        this.sysRdgSort = sysRdgSort;
        this.textView25 = textView25;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DailySaleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached; the
        // caller adds it or sets it as content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DailySaleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so inflate returns the layout's own root instead of
        // the parent; a non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.daily_sale, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailySaleBinding bind(@NonNull View rootView) {
        // Assigned before every lookup so that after a break it holds the id that was not found.
        int id;
        // Any break skips the return and falls through to the error below, so no partly filled
        // binding is ever built.
        missingId: {
            id = R.id.dlsGrdReceipt;
            GridView dlsGrdReceipt = ViewBindings.findChildViewById(rootView, id);
            // Order matters for the message: if dlsGrdReceipt is present but dlsIbtSearch is not,
            // id still holds R.id.dlsIbtSearch at the break and the ten views after it are never
            // searched.
            if (dlsGrdReceipt == null) {
                break missingId;
            }

            id = R.id.dlsIbtSearch;
            ImageButton dlsIbtSearch = ViewBindings.findChildViewById(rootView, id);
            if (dlsIbtSearch == null) {
                break missingId;
            }

            id = R.id.dlsLblTotal;
            TextView dlsLblTotal = ViewBindings.findChildViewById(rootView, id);
            if (dlsLblTotal == null) {
                break missingId;
            }

            id = R.id.dlsRetBody;
            SwipeRefreshLayout dlsRetBody = ViewBindings.findChildViewById(rootView, id);
            if (dlsRetBody == null) {
                break missingId;
            }

            id = R.id.dlsRetFooter;
            RelativeLayout dlsRetFooter = ViewBindings.findChildViewById(rootView, id);
            if (dlsRetFooter == null) {
                break missingId;
            }

            id = R.id.dlsRetTitle;
            RelativeLayout dlsRetTitle = ViewBindings.findChildViewById(rootView, id);
            if (dlsRetTitle == null) {
                break missingId;
            }

            id = R.id.dlsTxtDateFrom;
            TextView dlsTxtDateFrom = ViewBindings.findChildViewById(rootView, id);
            if (dlsTxtDateFrom == null) {
                break missingId;
            }

            id = R.id.dlsTxtDateTo;
            TextView dlsTxtDateTo = ViewBindings.findChildViewById(rootView, id);
            if (dlsTxtDateTo == null) {
                break missingId;
            }

            id = R.id.dlsTxtTitle;
            TextView dlsTxtTitle = ViewBindings.findChildViewById(rootView, id);
            if (dlsTxtTitle == null) {
                break missingId;
            }

            id = R.id.dlsTxtTotal;
            TextView dlsTxtTotal = ViewBindings.findChildViewById(rootView, id);
            if (dlsTxtTotal == null) {
                break missingId;
            }

            id = R.id.sysRdgSort;
            RadioGroup sysRdgSort = ViewBindings.findChildViewById(rootView, id);
            if (sysRdgSort == null) {
                break missingId;
            }

            id = R.id.textView25;
            TextView textView25 = ViewBindings.findChildViewById(rootView, id);
            if (textView25 == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; any other root type throws
            // ClassCastException here even after all twelve lookups passed.
            return new DailySaleBinding((RelativeLayout) rootView, dlsGrdReceipt, dlsIbtSearch,
                    dlsLblTotal, dlsRetBody, dlsRetFooter, dlsRetTitle, dlsTxtDateFrom,
                    dlsTxtDateTo, dlsTxtTitle, dlsTxtTotal, sysRdgSort, textView25);
        }
        // getResourceName turns the int into a readable package:id/entry name, so the example
        // above reports id/dlsIbtSearch.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null; a missing view always ends in this NullPointerException
        // carrying the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
