/*
 * Binds the cloud_info layout: a RelativeLayout root with thirty required child views held in
 * public final fields. Most of them are TextViews, alongside three CardViews, two Buttons, two
 * ImageViews, a nested RelativeLayout and a PieChart from the eazegraph chart library. Both
 * inflate overloads funnel into bind. bind fetches each view by ID in a fixed order and builds the
 * binding only when every lookup succeeds. Otherwise it throws a NullPointerException that names
 * the first ID it could not find, so a half-filled binding never exists.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

import org.eazegraph.lib.charts.PieChart;

public final class CloudInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardServer;

  @NonNull
  public final CardView cardViewGraph;

  /**
   * The Button type is a requirement on the layout. The view with this ID must be a Button or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button cldButBuyCloud;

  @NonNull
  public final Button cldButRegisterCode;

  /**
   * Typed as ImageView, so any ImageView subclass declared in the layout under this ID satisfies
   * the lookup.
   */
  @NonNull
  public final ImageView cldIbtClose;

  @NonNull
  public final ImageView cldImgInfo;

  @NonNull
  public final TextView cldLblDataRemain;

  @NonNull
  public final TextView cldLblDataUse;

  @NonNull
  public final TextView cldLblServerName;

  @NonNull
  public final TextView cldLblTotal;

  @NonNull
  public final RelativeLayout cldRetTitle;

  @NonNull
  public final TextView cldTxtCals;

  @NonNull
  public final TextView cldTxtCapacity;

  @NonNull
  public final TextView cldTxtCloudDataRegister;

  @NonNull
  public final TextView cldTxtCloudDetail;

  @NonNull
  public final TextView cldTxtCloudID;

  @NonNull
  public final TextView cldTxtFreeSpace;

  @NonNull
  public final TextView cldTxtFreeSpacePerc;

  @NonNull
  public final TextView cldTxtPeriodOfUse;

  @NonNull
  public final TextView cldTxtSalary;

  @NonNull
  public final TextView cldTxtServerName;

  @NonNull
  public final TextView cldTxtUsedSpacePerc;

  /**
   * This name keeps a lowercase txt, unlike its neighbours, because it matches the layout ID
   * exactly; R.id.cldtxtUsedSpace in bind stops compiling if the ID is renamed without the field.
   */
  @NonNull
  public final TextView cldtxtUsedSpace;

  @NonNull
  public final CardView details;

  /**
   * The layout must declare this org.eazegraph PieChart class for the ID; bind fetches it exactly
   * like the plain views and does no chart setup.
   */
  @NonNull
  public final PieChart piechart;

  @NonNull
  public final TextView textView104;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView89;

  /**
   * Parameters follow field order, and bind passes all thirty positionally. Adding, removing or
   * reordering a view means changing the parameter list, the assignments and the call in bind
   * together.
   */
  private CloudInfoBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardServer,
      @NonNull CardView cardViewGraph, @NonNull Button cldButBuyCloud,
      @NonNull Button cldButRegisterCode, @NonNull ImageView cldIbtClose,
      @NonNull ImageView cldImgInfo, @NonNull TextView cldLblDataRemain,
      @NonNull TextView cldLblDataUse, @NonNull TextView cldLblServerName,
      @NonNull TextView cldLblTotal, @NonNull RelativeLayout cldRetTitle,
      @NonNull TextView cldTxtCals, @NonNull TextView cldTxtCapacity,
      @NonNull TextView cldTxtCloudDataRegister, @NonNull TextView cldTxtCloudDetail,
      @NonNull TextView cldTxtCloudID, @NonNull TextView cldTxtFreeSpace,
      @NonNull TextView cldTxtFreeSpacePerc, @NonNull TextView cldTxtPeriodOfUse,
      @NonNull TextView cldTxtSalary, @NonNull TextView cldTxtServerName,
      @NonNull TextView cldTxtUsedSpacePerc, @NonNull TextView cldtxtUsedSpace,
      @NonNull CardView details, @NonNull PieChart piechart, @NonNull TextView textView104,
      @NonNull TextView textView111, @NonNull TextView textView15, @NonNull TextView textView26,
      @NonNull TextView textView89) {
    this.rootView = rootView;
    this.cardServer = cardServer;
    this.cardViewGraph = cardViewGraph;
    this.cldButBuyCloud = cldButBuyCloud;
    this.cldButRegisterCode = cldButRegisterCode;
    this.cldIbtClose = cldIbtClose;
    this.cldImgInfo = cldImgInfo;
    this.cldLblDataRemain = cldLblDataRemain;
    this.cldLblDataUse = cldLblDataUse;
    this.cldLblServerName = cldLblServerName;
    this.cldLblTotal = cldLblTotal;
    this.cldRetTitle = cldRetTitle;
    this.cldTxtCals = cldTxtCals;
    this.cldTxtCapacity = cldTxtCapacity;
    this.cldTxtCloudDataRegister = cldTxtCloudDataRegister;
    this.cldTxtCloudDetail = cldTxtCloudDetail;
    this.cldTxtCloudID = cldTxtCloudID;
    this.cldTxtFreeSpace = cldTxtFreeSpace;
    this.cldTxtFreeSpacePerc = cldTxtFreeSpacePerc;
    this.cldTxtPeriodOfUse = cldTxtPeriodOfUse;
    this.cldTxtSalary = cldTxtSalary;
    this.cldTxtServerName = cldTxtServerName;
    this.cldTxtUsedSpacePerc = cldTxtUsedSpacePerc;
    this.cldtxtUsedSpace = cldtxtUsedSpace;
    this.details = details;
    this.piechart = piechart;
    this.textView104 = textView104;
    this.textView111 = textView111;
    this.textView15 = textView15;
    this.textView26 = textView26;
    this.textView89 = textView89;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches the view, so parent must
    // be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.cloud_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Thirty lookups run from top to bottom, and the first null leaves the block with id still set
    // to that view's ID. For example, if the layout lacked cldTxtSalary, the nineteen lookups
    // before it succeed and the ten after it are skipped.
    missingId: {
      id = R.id.cardServer;
      // findChildViewById looks beneath rootView and returns null on no match, which is the only
      // case that takes the break.
      CardView cardServer = ViewBindings.findChildViewById(rootView, id);
      if (cardServer == null) {
        break missingId;
      }

      id = R.id.cardViewGraph;
      CardView cardViewGraph = ViewBindings.findChildViewById(rootView, id);
      if (cardViewGraph == null) {
        break missingId;
      }

      id = R.id.cldButBuyCloud;
      Button cldButBuyCloud = ViewBindings.findChildViewById(rootView, id);
      if (cldButBuyCloud == null) {
        break missingId;
      }

      id = R.id.cldButRegisterCode;
      Button cldButRegisterCode = ViewBindings.findChildViewById(rootView, id);
      if (cldButRegisterCode == null) {
        break missingId;
      }

      id = R.id.cldIbtClose;
      ImageView cldIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (cldIbtClose == null) {
        break missingId;
      }

      id = R.id.cldImgInfo;
      ImageView cldImgInfo = ViewBindings.findChildViewById(rootView, id);
      if (cldImgInfo == null) {
        break missingId;
      }

      id = R.id.cldLblDataRemain;
      TextView cldLblDataRemain = ViewBindings.findChildViewById(rootView, id);
      if (cldLblDataRemain == null) {
        break missingId;
      }

      id = R.id.cldLblDataUse;
      TextView cldLblDataUse = ViewBindings.findChildViewById(rootView, id);
      if (cldLblDataUse == null) {
        break missingId;
      }

      id = R.id.cldLblServerName;
      TextView cldLblServerName = ViewBindings.findChildViewById(rootView, id);
      if (cldLblServerName == null) {
        break missingId;
      }

      id = R.id.cldLblTotal;
      TextView cldLblTotal = ViewBindings.findChildViewById(rootView, id);
      if (cldLblTotal == null) {
        break missingId;
      }

      id = R.id.cldRetTitle;
      RelativeLayout cldRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (cldRetTitle == null) {
        break missingId;
      }

      id = R.id.cldTxtCals;
      TextView cldTxtCals = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtCals == null) {
        break missingId;
      }

      id = R.id.cldTxtCapacity;
      TextView cldTxtCapacity = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtCapacity == null) {
        break missingId;
      }

      id = R.id.cldTxtCloudDataRegister;
      TextView cldTxtCloudDataRegister = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtCloudDataRegister == null) {
        break missingId;
      }

      id = R.id.cldTxtCloudDetail;
      TextView cldTxtCloudDetail = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtCloudDetail == null) {
        break missingId;
      }

      id = R.id.cldTxtCloudID;
      TextView cldTxtCloudID = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtCloudID == null) {
        break missingId;
      }

      id = R.id.cldTxtFreeSpace;
      TextView cldTxtFreeSpace = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtFreeSpace == null) {
        break missingId;
      }

      id = R.id.cldTxtFreeSpacePerc;
      TextView cldTxtFreeSpacePerc = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtFreeSpacePerc == null) {
        break missingId;
      }

      id = R.id.cldTxtPeriodOfUse;
      TextView cldTxtPeriodOfUse = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtPeriodOfUse == null) {
        break missingId;
      }

      id = R.id.cldTxtSalary;
      TextView cldTxtSalary = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtSalary == null) {
        break missingId;
      }

      id = R.id.cldTxtServerName;
      TextView cldTxtServerName = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtServerName == null) {
        break missingId;
      }

      id = R.id.cldTxtUsedSpacePerc;
      TextView cldTxtUsedSpacePerc = ViewBindings.findChildViewById(rootView, id);
      if (cldTxtUsedSpacePerc == null) {
        break missingId;
      }

      id = R.id.cldtxtUsedSpace;
      TextView cldtxtUsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (cldtxtUsedSpace == null) {
        break missingId;
      }

      id = R.id.details;
      CardView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // findChildViewById infers its type from this assignment. A view of the wrong class under
      // this ID therefore throws ClassCastException here, and the missing-ID message below is not
      // reached.
      id = R.id.piechart;
      PieChart piechart = ViewBindings.findChildViewById(rootView, id);
      if (piechart == null) {
        break missingId;
      }

      // IDs are checked in plain string order, which is why textView104 and textView111 come
      // before textView15. The same order puts cldtxtUsedSpace, with its lowercase t, after every
      // cldTxt entry.
      id = R.id.textView104;
      TextView textView104 = ViewBindings.findChildViewById(rootView, id);
      if (textView104 == null) {
        break missingId;
      }

      id = R.id.textView111;
      TextView textView111 = ViewBindings.findChildViewById(rootView, id);
      if (textView111 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView89;
      TextView textView89 = ViewBindings.findChildViewById(rootView, id);
      if (textView89 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; getRoot later returns this same
      // object under that type.
      return new CloudInfoBinding((RelativeLayout) rootView, cardServer, cardViewGraph,
          cldButBuyCloud, cldButRegisterCode, cldIbtClose, cldImgInfo, cldLblDataRemain,
          cldLblDataUse, cldLblServerName, cldLblTotal, cldRetTitle, cldTxtCals, cldTxtCapacity,
          cldTxtCloudDataRegister, cldTxtCloudDetail, cldTxtCloudID, cldTxtFreeSpace,
          cldTxtFreeSpacePerc, cldTxtPeriodOfUse, cldTxtSalary, cldTxtServerName,
          cldTxtUsedSpacePerc, cldtxtUsedSpace, details, piechart, textView104, textView111,
          textView15, textView26, textView89);
    }
    // Reached only through a break. In the cldTxtSalary case above, the message ends in
    // id/cldTxtSalary, the full resource name of the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
