/*
 * Turns the order_detail layout into an object holding its root RelativeLayout and 26 typed child
 * views: two Buttons, two ImageViews, fourteen TextViews, one ListView and seven nested
 * RelativeLayouts. inflate builds the tree and passes it to bind, and bind is the only path to the
 * private constructor. bind resolves each id in a fixed order and stops at the first absent one
 * with a NullPointerException, so a returned instance has all 26 fields set. The object only holds
 * references; it sets no text, listeners or adapters on them.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class OrderDetailBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot as a RelativeLayout; it is the same object that
     * bind receives.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Public final fields are filled once by the constructor, and bind passes only lookups that
     * are non-null, matching the NonNull annotations.
     */
    @NonNull
    public final Button ordButB1;

    @NonNull
    public final Button ordButB2;

    @NonNull
    public final ImageView ordImgGPS;

    @NonNull
    public final ImageView ordImgPhone;

    @NonNull
    public final TextView ordLblAddress;

    @NonNull
    public final TextView ordLblAmount;

    @NonNull
    public final TextView ordLblCustomerName;

    @NonNull
    public final TextView ordLblDeliveryDate;

    @NonNull
    public final TextView ordLblPaymentType;

    @NonNull
    public final TextView ordLblPhoneNo;

    @NonNull
    public final TextView ordLblProductItem;

    @NonNull
    public final TextView ordLblQty;

    @NonNull
    public final TextView ordLblRemark;

    @NonNull
    public final TextView ordLblUnitPrice;

    /**
     * Only the reference is bound here; no adapter or items are given to the list.
     */
    @NonNull
    public final ListView ordLstView;

    /**
     * The seven RelativeLayout fields are containers inside the tree, but they are looked up by id
     * just like the leaf views, so each must exist in the layout.
     */
    @NonNull
    public final RelativeLayout ordRetCustomer;

    @NonNull
    public final RelativeLayout ordRetDelivery;

    @NonNull
    public final RelativeLayout ordRetFooter;

    @NonNull
    public final RelativeLayout ordRetHeader;

    @NonNull
    public final RelativeLayout ordRetMessage;

    @NonNull
    public final RelativeLayout ordRetProductItem;

    @NonNull
    public final RelativeLayout ordRetTitle;

    @NonNull
    public final TextView ordTxtMessage;

    @NonNull
    public final TextView ordTxtOrderNo;

    @NonNull
    public final TextView ordTxtTotal;

    /**
     * Its id is the last one bind looks up, so it is reported only when all 25 earlier views
     * exist.
     */
    @NonNull
    public final TextView ordrTxtTotalAmount;

    /**
     * Private, so the only way in is bind; it stores the 27 arguments in fields in the same order
     * and checks none of them.
     */
    private OrderDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button ordButB1,
            @NonNull Button ordButB2, @NonNull ImageView ordImgGPS, @NonNull ImageView ordImgPhone,
            @NonNull TextView ordLblAddress, @NonNull TextView ordLblAmount,
            @NonNull TextView ordLblCustomerName, @NonNull TextView ordLblDeliveryDate,
            @NonNull TextView ordLblPaymentType, @NonNull TextView ordLblPhoneNo,
            @NonNull TextView ordLblProductItem, @NonNull TextView ordLblQty,
            @NonNull TextView ordLblRemark, @NonNull TextView ordLblUnitPrice,
            @NonNull ListView ordLstView, @NonNull RelativeLayout ordRetCustomer,
            @NonNull RelativeLayout ordRetDelivery, @NonNull RelativeLayout ordRetFooter,
            @NonNull RelativeLayout ordRetHeader, @NonNull RelativeLayout ordRetMessage,
            @NonNull RelativeLayout ordRetProductItem, @NonNull RelativeLayout ordRetTitle,
            @NonNull TextView ordTxtMessage, @NonNull TextView ordTxtOrderNo,
            @NonNull TextView ordTxtTotal, @NonNull TextView ordrTxtTotalAmount) {
        this.rootView = rootView;
        this.ordButB1 = ordButB1;
        this.ordButB2 = ordButB2;
        this.ordImgGPS = ordImgGPS;
        this.ordImgPhone = ordImgPhone;
        this.ordLblAddress = ordLblAddress;
        this.ordLblAmount = ordLblAmount;
        this.ordLblCustomerName = ordLblCustomerName;
        this.ordLblDeliveryDate = ordLblDeliveryDate;
        this.ordLblPaymentType = ordLblPaymentType;
        this.ordLblPhoneNo = ordLblPhoneNo;
        this.ordLblProductItem = ordLblProductItem;
        this.ordLblQty = ordLblQty;
        this.ordLblRemark = ordLblRemark;
        this.ordLblUnitPrice = ordLblUnitPrice;
        this.ordLstView = ordLstView;
        this.ordRetCustomer = ordRetCustomer;
        this.ordRetDelivery = ordRetDelivery;
        this.ordRetFooter = ordRetFooter;
        this.ordRetHeader = ordRetHeader;
        this.ordRetMessage = ordRetMessage;
        this.ordRetProductItem = ordRetProductItem;
        this.ordRetTitle = ordRetTitle;
        this.ordTxtMessage = ordTxtMessage;
        this.ordTxtOrderNo = ordTxtOrderNo;
        this.ordTxtTotal = ordTxtTotal;
        this.ordrTxtTotalAmount = ordrTxtTotalAmount;
    }

    /**
     * Returns the same root given to bind, typed as RelativeLayout so callers can use it without a
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, is used here only to build layout params. The root is added by hand
        // below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Because inflate goes through bind, an inflated layout that lacks any id fails here
        // rather than at a later field access.
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout that contains all 26 ids; otherwise the cast in the return
     * throws ClassCastException, but only after every lookup passes.
     */
    @NonNull
    public static OrderDetailBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // When all lookups succeed, the method returns from inside the block, so the code after it
        // runs only on a break.
        missingId: {
            // Lookups follow the field order, Buttons first and ordrTxtTotalAmount last, so the
            // error always names the earliest absent view in that sequence.
            id = R.id.ordButB1;
            Button ordButB1 = ViewBindings.findChildViewById(rootView, id);
            if (ordButB1 == null) {
                break missingId;
            }

            id = R.id.ordButB2;
            Button ordButB2 = ViewBindings.findChildViewById(rootView, id);
            if (ordButB2 == null) {
                break missingId;
            }

            id = R.id.ordImgGPS;
            ImageView ordImgGPS = ViewBindings.findChildViewById(rootView, id);
            if (ordImgGPS == null) {
                break missingId;
            }

            id = R.id.ordImgPhone;
            ImageView ordImgPhone = ViewBindings.findChildViewById(rootView, id);
            if (ordImgPhone == null) {
                break missingId;
            }

            id = R.id.ordLblAddress;
            TextView ordLblAddress = ViewBindings.findChildViewById(rootView, id);
            if (ordLblAddress == null) {
                break missingId;
            }

            id = R.id.ordLblAmount;
            TextView ordLblAmount = ViewBindings.findChildViewById(rootView, id);
            if (ordLblAmount == null) {
                break missingId;
            }

            id = R.id.ordLblCustomerName;
            TextView ordLblCustomerName = ViewBindings.findChildViewById(rootView, id);
            if (ordLblCustomerName == null) {
                break missingId;
            }

            id = R.id.ordLblDeliveryDate;
            TextView ordLblDeliveryDate = ViewBindings.findChildViewById(rootView, id);
            if (ordLblDeliveryDate == null) {
                break missingId;
            }

            id = R.id.ordLblPaymentType;
            TextView ordLblPaymentType = ViewBindings.findChildViewById(rootView, id);
            if (ordLblPaymentType == null) {
                break missingId;
            }

            id = R.id.ordLblPhoneNo;
            TextView ordLblPhoneNo = ViewBindings.findChildViewById(rootView, id);
            if (ordLblPhoneNo == null) {
                break missingId;
            }

            id = R.id.ordLblProductItem;
            TextView ordLblProductItem = ViewBindings.findChildViewById(rootView, id);
            if (ordLblProductItem == null) {
                break missingId;
            }

            id = R.id.ordLblQty;
            TextView ordLblQty = ViewBindings.findChildViewById(rootView, id);
            if (ordLblQty == null) {
                break missingId;
            }

            id = R.id.ordLblRemark;
            TextView ordLblRemark = ViewBindings.findChildViewById(rootView, id);
            if (ordLblRemark == null) {
                break missingId;
            }

            id = R.id.ordLblUnitPrice;
            TextView ordLblUnitPrice = ViewBindings.findChildViewById(rootView, id);
            if (ordLblUnitPrice == null) {
                break missingId;
            }

            // Example: if the ListView is absent, the fourteen lookups before it pass, the break
            // leaves id as R.id.ordLstView, and none of the eleven lookups after it run.
            id = R.id.ordLstView;
            ListView ordLstView = ViewBindings.findChildViewById(rootView, id);
            if (ordLstView == null) {
                break missingId;
            }

            // Containers are checked after the leaf views above, so a missing container is
            // reported only if every earlier view is found.
            id = R.id.ordRetCustomer;
            RelativeLayout ordRetCustomer = ViewBindings.findChildViewById(rootView, id);
            if (ordRetCustomer == null) {
                break missingId;
            }

            id = R.id.ordRetDelivery;
            RelativeLayout ordRetDelivery = ViewBindings.findChildViewById(rootView, id);
            if (ordRetDelivery == null) {
                break missingId;
            }

            id = R.id.ordRetFooter;
            RelativeLayout ordRetFooter = ViewBindings.findChildViewById(rootView, id);
            if (ordRetFooter == null) {
                break missingId;
            }

            id = R.id.ordRetHeader;
            RelativeLayout ordRetHeader = ViewBindings.findChildViewById(rootView, id);
            if (ordRetHeader == null) {
                break missingId;
            }

            id = R.id.ordRetMessage;
            RelativeLayout ordRetMessage = ViewBindings.findChildViewById(rootView, id);
            if (ordRetMessage == null) {
                break missingId;
            }

            id = R.id.ordRetProductItem;
            RelativeLayout ordRetProductItem = ViewBindings.findChildViewById(rootView, id);
            if (ordRetProductItem == null) {
                break missingId;
            }

            id = R.id.ordRetTitle;
            RelativeLayout ordRetTitle = ViewBindings.findChildViewById(rootView, id);
            if (ordRetTitle == null) {
                break missingId;
            }

            id = R.id.ordTxtMessage;
            TextView ordTxtMessage = ViewBindings.findChildViewById(rootView, id);
            if (ordTxtMessage == null) {
                break missingId;
            }

            id = R.id.ordTxtOrderNo;
            TextView ordTxtOrderNo = ViewBindings.findChildViewById(rootView, id);
            if (ordTxtOrderNo == null) {
                break missingId;
            }

            id = R.id.ordTxtTotal;
            TextView ordTxtTotal = ViewBindings.findChildViewById(rootView, id);
            if (ordTxtTotal == null) {
                break missingId;
            }

            id = R.id.ordrTxtTotalAmount;
            TextView ordrTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
            if (ordrTxtTotalAmount == null) {
                break missingId;
            }

            // Every local is definitely assigned here because each null check breaks out before
            // use; the root is cast to RelativeLayout to match the field type.
            return new OrderDetailBinding((RelativeLayout) rootView, ordButB1, ordButB2, ordImgGPS,
                    ordImgPhone, ordLblAddress, ordLblAmount, ordLblCustomerName,
                    ordLblDeliveryDate, ordLblPaymentType, ordLblPhoneNo, ordLblProductItem,
                    ordLblQty, ordLblRemark, ordLblUnitPrice, ordLstView, ordRetCustomer,
                    ordRetDelivery, ordRetFooter, ordRetHeader, ordRetMessage, ordRetProductItem,
                    ordRetTitle, ordTxtMessage, ordTxtOrderNo, ordTxtTotal, ordrTxtTotalAmount);
        }
        // getResourceName turns the int id into a name of the form package:id/entry; in the
        // example above it ends in id/ordLstView.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
