/*
 * Collects typed references to the thirty child views of the printers_edit layout, which has a
 * LinearLayout root, so callers use fields such as ptseEdtIP or ptseSwtStatus instead of id
 * lookups. An instance comes from inflate, which builds the layout, adds it to a parent only on
 * request and passes the root to bind, or from calling bind directly on an inflated tree. bind
 * searches for the ids one after another in a fixed order and calls the private constructor only
 * when all thirty are found, so every public field is non-null. The first id it cannot find aborts
 * the bind with a NullPointerException naming that id.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PrintersEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view that was given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly as its id R.id.ScrollView1, which bind looks up. That is why it starts with a
   * capital letter, unlike the other fields.
   */
  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final EditText ptseEdtIP;

  @NonNull
  public final EditText ptseEdtPrinterName;

  @NonNull
  public final EditText ptseEdtRemark;

  @NonNull
  public final ImageView ptseIbtClose;

  @NonNull
  public final ImageView ptseIbtDelete;

  /**
   * Typed as ImageButton, while ptseIbtClose, ptseIbtDelete and ptseIbtSave are ImageView. Code
   * that treats all of them alike can only use the ImageView API.
   */
  @NonNull
  public final ImageButton ptseIbtFirmWare;

  @NonNull
  public final ImageView ptseIbtSave;

  @NonNull
  public final ImageView ptseImgPrint;

  @NonNull
  public final LinearLayout ptseLinIP;

  @NonNull
  public final LinearLayout ptseLinMac;

  @NonNull
  public final LinearLayout ptseLinMacDesc;

  @NonNull
  public final LinearLayout ptseLinPrintGroup;

  @NonNull
  public final ListView ptseLstPrintGroup;

  @NonNull
  public final RelativeLayout ptseRetPrinterGroupListView;

  @NonNull
  public final Spinner ptseSpnBrand;

  @NonNull
  public final Spinner ptseSpnDeviceType;

  @NonNull
  public final Spinner ptseSpnPaperSize;

  /**
   * These four fields are android.widget.Switch. Their checked state is read and set through that
   * class's API.
   */
  @NonNull
  public final Switch ptseSwtBuzzerAlarm;

  @NonNull
  public final Switch ptseSwtPrintOrder;

  @NonNull
  public final Switch ptseSwtPrintReceipt;

  @NonNull
  public final Switch ptseSwtStatus;

  @NonNull
  public final TextView ptseTxtBrand;

  @NonNull
  public final TextView ptseTxtMacAddress;

  @NonNull
  public final TextView ptseTxtModel;

  @NonNull
  public final TextView ptseTxtTitle;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView45;

  /**
   * Takes the root, then the thirty views in the same order bind finds them. Only bind calls it,
   * so no argument reaches here as null.
   */
  private PrintersEditBinding(@NonNull LinearLayout rootView, @NonNull ScrollView ScrollView1,
      @NonNull EditText ptseEdtIP, @NonNull EditText ptseEdtPrinterName,
      @NonNull EditText ptseEdtRemark, @NonNull ImageView ptseIbtClose,
      @NonNull ImageView ptseIbtDelete, @NonNull ImageButton ptseIbtFirmWare,
      @NonNull ImageView ptseIbtSave, @NonNull ImageView ptseImgPrint,
      @NonNull LinearLayout ptseLinIP, @NonNull LinearLayout ptseLinMac,
      @NonNull LinearLayout ptseLinMacDesc, @NonNull LinearLayout ptseLinPrintGroup,
      @NonNull ListView ptseLstPrintGroup,
      @NonNull RelativeLayout ptseRetPrinterGroupListView, @NonNull Spinner ptseSpnBrand,
      @NonNull Spinner ptseSpnDeviceType, @NonNull Spinner ptseSpnPaperSize,
      @NonNull Switch ptseSwtBuzzerAlarm, @NonNull Switch ptseSwtPrintOrder,
      @NonNull Switch ptseSwtPrintReceipt, @NonNull Switch ptseSwtStatus,
      @NonNull TextView ptseTxtBrand, @NonNull TextView ptseTxtMacAddress,
      @NonNull TextView ptseTxtModel, @NonNull TextView ptseTxtTitle, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView3, @NonNull TextView textView45) {
    // Each reference is stored as given. The fields are final, so an instance keeps pointing at
    // the same views for its whole life.
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.ptseEdtIP = ptseEdtIP;
    this.ptseEdtPrinterName = ptseEdtPrinterName;
    this.ptseEdtRemark = ptseEdtRemark;
    this.ptseIbtClose = ptseIbtClose;
    this.ptseIbtDelete = ptseIbtDelete;
    this.ptseIbtFirmWare = ptseIbtFirmWare;
    this.ptseIbtSave = ptseIbtSave;
    this.ptseImgPrint = ptseImgPrint;
    this.ptseLinIP = ptseLinIP;
    this.ptseLinMac = ptseLinMac;
    this.ptseLinMacDesc = ptseLinMacDesc;
    this.ptseLinPrintGroup = ptseLinPrintGroup;
    this.ptseLstPrintGroup = ptseLstPrintGroup;
    this.ptseRetPrinterGroupListView = ptseRetPrinterGroupListView;
    this.ptseSpnBrand = ptseSpnBrand;
    this.ptseSpnDeviceType = ptseSpnDeviceType;
    this.ptseSpnPaperSize = ptseSpnPaperSize;
    this.ptseSwtBuzzerAlarm = ptseSwtBuzzerAlarm;
    this.ptseSwtPrintOrder = ptseSwtPrintOrder;
    this.ptseSwtPrintReceipt = ptseSwtPrintReceipt;
    this.ptseSwtStatus = ptseSwtStatus;
    this.ptseTxtBrand = ptseTxtBrand;
    this.ptseTxtMacAddress = ptseTxtMacAddress;
    this.ptseTxtModel = ptseTxtModel;
    this.ptseTxtTitle = ptseTxtTitle;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView3 = textView3;
    this.textView45 = textView45;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintersEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintersEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, whatever attachToParent says. parent is passed only so the
    // root's layout parameters can be built against it.
    View root = inflater.inflate(R.layout.printers_edit, parent, false);
    // Attaching needs a non-null parent. With attachToParent true and parent null, addView throws
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root still goes through bind, so a layout without one of the thirty ids fails here and
    // not later in a caller.
    return bind(root);
  }

  @NonNull
  public static PrintersEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // The block runs the lookups in the constructor's argument order. Any null result jumps past
    // the return to the error code, with id naming the view that failed.
    missingId: {
      // findChildViewById is generic and casts unchecked. If a view of another class sits under an
      // id, the assignment to the typed local throws ClassCastException rather than returning
      // null.
      id = R.id.ScrollView1;
      ScrollView ScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView1 == null) {
        break missingId;
      }

      id = R.id.ptseEdtIP;
      EditText ptseEdtIP = ViewBindings.findChildViewById(rootView, id);
      if (ptseEdtIP == null) {
        break missingId;
      }

      id = R.id.ptseEdtPrinterName;
      EditText ptseEdtPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (ptseEdtPrinterName == null) {
        break missingId;
      }

      id = R.id.ptseEdtRemark;
      EditText ptseEdtRemark = ViewBindings.findChildViewById(rootView, id);
      if (ptseEdtRemark == null) {
        break missingId;
      }

      id = R.id.ptseIbtClose;
      ImageView ptseIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (ptseIbtClose == null) {
        break missingId;
      }

      id = R.id.ptseIbtDelete;
      ImageView ptseIbtDelete = ViewBindings.findChildViewById(rootView, id);
      if (ptseIbtDelete == null) {
        break missingId;
      }

      id = R.id.ptseIbtFirmWare;
      ImageButton ptseIbtFirmWare = ViewBindings.findChildViewById(rootView, id);
      if (ptseIbtFirmWare == null) {
        break missingId;
      }

      id = R.id.ptseIbtSave;
      ImageView ptseIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (ptseIbtSave == null) {
        break missingId;
      }

      id = R.id.ptseImgPrint;
      ImageView ptseImgPrint = ViewBindings.findChildViewById(rootView, id);
      if (ptseImgPrint == null) {
        break missingId;
      }

      id = R.id.ptseLinIP;
      LinearLayout ptseLinIP = ViewBindings.findChildViewById(rootView, id);
      if (ptseLinIP == null) {
        break missingId;
      }

      id = R.id.ptseLinMac;
      LinearLayout ptseLinMac = ViewBindings.findChildViewById(rootView, id);
      if (ptseLinMac == null) {
        break missingId;
      }

      id = R.id.ptseLinMacDesc;
      LinearLayout ptseLinMacDesc = ViewBindings.findChildViewById(rootView, id);
      if (ptseLinMacDesc == null) {
        break missingId;
      }

      id = R.id.ptseLinPrintGroup;
      LinearLayout ptseLinPrintGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptseLinPrintGroup == null) {
        break missingId;
      }

      id = R.id.ptseLstPrintGroup;
      ListView ptseLstPrintGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptseLstPrintGroup == null) {
        break missingId;
      }

      id = R.id.ptseRetPrinterGroupListView;
      RelativeLayout ptseRetPrinterGroupListView = ViewBindings.findChildViewById(rootView, id);
      if (ptseRetPrinterGroupListView == null) {
        break missingId;
      }

      id = R.id.ptseSpnBrand;
      Spinner ptseSpnBrand = ViewBindings.findChildViewById(rootView, id);
      if (ptseSpnBrand == null) {
        break missingId;
      }

      id = R.id.ptseSpnDeviceType;
      Spinner ptseSpnDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ptseSpnDeviceType == null) {
        break missingId;
      }

      id = R.id.ptseSpnPaperSize;
      Spinner ptseSpnPaperSize = ViewBindings.findChildViewById(rootView, id);
      if (ptseSpnPaperSize == null) {
        break missingId;
      }

      id = R.id.ptseSwtBuzzerAlarm;
      Switch ptseSwtBuzzerAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ptseSwtBuzzerAlarm == null) {
        break missingId;
      }

      id = R.id.ptseSwtPrintOrder;
      Switch ptseSwtPrintOrder = ViewBindings.findChildViewById(rootView, id);
      if (ptseSwtPrintOrder == null) {
        break missingId;
      }

      id = R.id.ptseSwtPrintReceipt;
      Switch ptseSwtPrintReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ptseSwtPrintReceipt == null) {
        break missingId;
      }

      id = R.id.ptseSwtStatus;
      Switch ptseSwtStatus = ViewBindings.findChildViewById(rootView, id);
      if (ptseSwtStatus == null) {
        break missingId;
      }

      id = R.id.ptseTxtBrand;
      TextView ptseTxtBrand = ViewBindings.findChildViewById(rootView, id);
      if (ptseTxtBrand == null) {
        break missingId;
      }

      id = R.id.ptseTxtMacAddress;
      TextView ptseTxtMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (ptseTxtMacAddress == null) {
        break missingId;
      }

      id = R.id.ptseTxtModel;
      TextView ptseTxtModel = ViewBindings.findChildViewById(rootView, id);
      if (ptseTxtModel == null) {
        break missingId;
      }

      id = R.id.ptseTxtTitle;
      TextView ptseTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (ptseTxtTitle == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeeded. The arguments follow the constructor's
      // order, and the cast throws ClassCastException if the root is not a LinearLayout.
      return new PrintersEditBinding((LinearLayout) rootView, ScrollView1, ptseEdtIP,
          ptseEdtPrinterName, ptseEdtRemark, ptseIbtClose, ptseIbtDelete, ptseIbtFirmWare,
          ptseIbtSave, ptseImgPrint, ptseLinIP, ptseLinMac, ptseLinMacDesc, ptseLinPrintGroup,
          ptseLstPrintGroup, ptseRetPrinterGroupListView, ptseSpnBrand, ptseSpnDeviceType,
          ptseSpnPaperSize, ptseSwtBuzzerAlarm, ptseSwtPrintOrder, ptseSwtPrintReceipt,
          ptseSwtStatus, ptseTxtBrand, ptseTxtMacAddress, ptseTxtModel, ptseTxtTitle, textView13,
          textView14, textView3, textView45);
    }
    // If ptseSpnPaperSize is the first id not found, id holds R.id.ptseSpnPaperSize. The seventeen
    // views found before it are discarded and the twelve after it are never searched.
    // getResourceName then turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, so a caller either gets every view or this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
