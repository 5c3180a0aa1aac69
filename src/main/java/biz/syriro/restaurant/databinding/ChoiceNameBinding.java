/*
 * Gives typed access to the views of the choice_name layout, which holds one group of views three
 * times, numbered 1 to 3. Each group has a card, a container, a title container with title text,
 * level and list inputs, and a delete image. inflate builds the layout and passes its root to
 * bind. bind looks up twenty-six children by id in a fixed order and stops at the first absent one
 * with a NullPointerException naming it. The root is held twice, as rootView and as chnRetRoot,
 * and both fields are final.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class ChoiceNameBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as chnRetRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each index lines up with the same-numbered Level, List, Delete, RetChoice, RetTitleChoice and
   * TxtTitleChoice fields. The groups are separate fields rather than an array, so code that walks
   * all three must name each one.
   */
  @NonNull
  public final CardView chnCdvChoice1;

  @NonNull
  public final CardView chnCdvChoice2;

  @NonNull
  public final CardView chnCdvChoice3;

  /**
   * The six EditText fields are plain references; the binding neither reads nor validates their
   * contents.
   */
  @NonNull
  public final EditText chnEdtChoiceLevel1;

  @NonNull
  public final EditText chnEdtChoiceLevel2;

  @NonNull
  public final EditText chnEdtChoiceLevel3;

  @NonNull
  public final EditText chnEdtChoiceList1;

  @NonNull
  public final EditText chnEdtChoiceList2;

  @NonNull
  public final EditText chnEdtChoiceList3;

  /**
   * No listeners are attached to the add, close, save or delete images here; the holder of this
   * binding wires them.
   */
  @NonNull
  public final ImageView chnIbtAdd;

  @NonNull
  public final ImageView chnIbtClose;

  @NonNull
  public final ImageView chnIbtSave;

  @NonNull
  public final ImageView chnImgDelete1;

  @NonNull
  public final ImageView chnImgDelete2;

  @NonNull
  public final ImageView chnImgDelete3;

  @NonNull
  public final RelativeLayout chnRetChoice1;

  @NonNull
  public final RelativeLayout chnRetChoice2;

  @NonNull
  public final RelativeLayout chnRetChoice3;

  /**
   * The same view as rootView, not a child, so any change made through either reference affects
   * the one layout root.
   */
  @NonNull
  public final RelativeLayout chnRetRoot;

  @NonNull
  public final RelativeLayout chnRetTitle;

  @NonNull
  public final RelativeLayout chnRetTitleChoice1;

  @NonNull
  public final RelativeLayout chnRetTitleChoice2;

  @NonNull
  public final RelativeLayout chnRetTitleChoice3;

  @NonNull
  public final TextView chnTxtTitle;

  @NonNull
  public final TextView chnTxtTitleChoice1;

  @NonNull
  public final TextView chnTxtTitleChoice2;

  @NonNull
  public final TextView chnTxtTitleChoice3;

  /**
   * Private, so instances come only from bind, after all twenty-six lookups have returned non-null
   * views.
   */
  private ChoiceNameBinding(@NonNull RelativeLayout rootView, @NonNull CardView chnCdvChoice1,
      @NonNull CardView chnCdvChoice2, @NonNull CardView chnCdvChoice3,
      @NonNull EditText chnEdtChoiceLevel1, @NonNull EditText chnEdtChoiceLevel2,
      @NonNull EditText chnEdtChoiceLevel3, @NonNull EditText chnEdtChoiceList1,
      @NonNull EditText chnEdtChoiceList2, @NonNull EditText chnEdtChoiceList3,
      @NonNull ImageView chnIbtAdd, @NonNull ImageView chnIbtClose, @NonNull ImageView chnIbtSave,
      @NonNull ImageView chnImgDelete1, @NonNull ImageView chnImgDelete2,
      @NonNull ImageView chnImgDelete3, @NonNull RelativeLayout chnRetChoice1,
      @NonNull RelativeLayout chnRetChoice2, @NonNull RelativeLayout chnRetChoice3,
      @NonNull RelativeLayout chnRetRoot, @NonNull RelativeLayout chnRetTitle,
      @NonNull RelativeLayout chnRetTitleChoice1, @NonNull RelativeLayout chnRetTitleChoice2,
      @NonNull RelativeLayout chnRetTitleChoice3, @NonNull TextView chnTxtTitle,
      @NonNull TextView chnTxtTitleChoice1, @NonNull TextView chnTxtTitleChoice2,
      @NonNull TextView chnTxtTitleChoice3) {
    this.rootView = rootView;
    this.chnCdvChoice1 = chnCdvChoice1;
    this.chnCdvChoice2 = chnCdvChoice2;
    this.chnCdvChoice3 = chnCdvChoice3;
    this.chnEdtChoiceLevel1 = chnEdtChoiceLevel1;
    this.chnEdtChoiceLevel2 = chnEdtChoiceLevel2;
    this.chnEdtChoiceLevel3 = chnEdtChoiceLevel3;
    this.chnEdtChoiceList1 = chnEdtChoiceList1;
    this.chnEdtChoiceList2 = chnEdtChoiceList2;
    this.chnEdtChoiceList3 = chnEdtChoiceList3;
    this.chnIbtAdd = chnIbtAdd;
    this.chnIbtClose = chnIbtClose;
    this.chnIbtSave = chnIbtSave;
    this.chnImgDelete1 = chnImgDelete1;
    this.chnImgDelete2 = chnImgDelete2;
    this.chnImgDelete3 = chnImgDelete3;
    this.chnRetChoice1 = chnRetChoice1;
    this.chnRetChoice2 = chnRetChoice2;
    this.chnRetChoice3 = chnRetChoice3;
    this.chnRetRoot = chnRetRoot;
    this.chnRetTitle = chnRetTitle;
    this.chnRetTitleChoice1 = chnRetTitleChoice1;
    this.chnRetTitleChoice2 = chnRetTitleChoice2;
    this.chnRetTitleChoice3 = chnRetTitleChoice3;
    this.chnTxtTitle = chnTxtTitle;
    this.chnTxtTitleChoice1 = chnTxtTitleChoice1;
    this.chnTxtTitleChoice2 = chnTxtTitleChoice2;
    this.chnTxtTitleChoice3 = chnTxtTitleChoice3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, which the caller adds to a container when inflate did not
    // attach it.
    return rootView;
  }

  @NonNull
  public static ChoiceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not built for any container, so the caller
    // must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the view parameters suited to parent without attaching it.
    // Attaching is done below, so the returned root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.choice_name, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root may already be inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ChoiceNameBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the failed one. The
    // code after the block runs only on a break, because the success path returns from inside it.
    missingId: {
      id = R.id.chnCdvChoice1;
      // findChildViewById searches only below rootView and returns null when no view has the id.
      CardView chnCdvChoice1 = ViewBindings.findChildViewById(rootView, id);
      if (chnCdvChoice1 == null) {
        break missingId;
      }

      id = R.id.chnCdvChoice2;
      CardView chnCdvChoice2 = ViewBindings.findChildViewById(rootView, id);
      if (chnCdvChoice2 == null) {
        break missingId;
      }

      id = R.id.chnCdvChoice3;
      CardView chnCdvChoice3 = ViewBindings.findChildViewById(rootView, id);
      if (chnCdvChoice3 == null) {
        break missingId;
      }

      id = R.id.chnEdtChoiceLevel1;
      EditText chnEdtChoiceLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (chnEdtChoiceLevel1 == null) {
        break missingId;
      }

      id = R.id.chnEdtChoiceLevel2;
      EditText chnEdtChoiceLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (chnEdtChoiceLevel2 == null) {
        break missingId;
      }

      id = R.id.chnEdtChoiceLevel3;
      EditText chnEdtChoiceLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (chnEdtChoiceLevel3 == null) {
        break missingId;
      }

      id = R.id.chnEdtChoiceList1;
      EditText chnEdtChoiceList1 = ViewBindings.findChildViewById(rootView, id);
      if (chnEdtChoiceList1 == null) {
        break missingId;
      }

      id = R.id.chnEdtChoiceList2;
      EditText chnEdtChoiceList2 = ViewBindings.findChildViewById(rootView, id);
      if (chnEdtChoiceList2 == null) {
        break missingId;
      }

      id = R.id.chnEdtChoiceList3;
      EditText chnEdtChoiceList3 = ViewBindings.findChildViewById(rootView, id);
      if (chnEdtChoiceList3 == null) {
        break missingId;
      }

      id = R.id.chnIbtAdd;
      ImageView chnIbtAdd = ViewBindings.findChildViewById(rootView, id);
      if (chnIbtAdd == null) {
        break missingId;
      }

      id = R.id.chnIbtClose;
      ImageView chnIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (chnIbtClose == null) {
        break missingId;
      }

      id = R.id.chnIbtSave;
      ImageView chnIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (chnIbtSave == null) {
        break missingId;
      }

      id = R.id.chnImgDelete1;
      ImageView chnImgDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (chnImgDelete1 == null) {
        break missingId;
      }

      id = R.id.chnImgDelete2;
      ImageView chnImgDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (chnImgDelete2 == null) {
        break missingId;
      }

      id = R.id.chnImgDelete3;
      ImageView chnImgDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (chnImgDelete3 == null) {
        break missingId;
      }

      id = R.id.chnRetChoice1;
      RelativeLayout chnRetChoice1 = ViewBindings.findChildViewById(rootView, id);
      if (chnRetChoice1 == null) {
        break missingId;
      }

      id = R.id.chnRetChoice2;
      RelativeLayout chnRetChoice2 = ViewBindings.findChildViewById(rootView, id);
      if (chnRetChoice2 == null) {
        break missingId;
      }

      id = R.id.chnRetChoice3;
      RelativeLayout chnRetChoice3 = ViewBindings.findChildViewById(rootView, id);
      if (chnRetChoice3 == null) {
        break missingId;
      }

      // The root is not a descendant, so it is taken by cast rather than looked up, and id is left
      // unchanged. A root that is not a RelativeLayout throws ClassCastException here, after the
      // first eighteen lookups succeed and before chnRetTitle is checked.
      RelativeLayout chnRetRoot = (RelativeLayout) rootView;

      // The lookups resume with the title views; their order decides which id is reported when
      // several are missing.
      id = R.id.chnRetTitle;
      RelativeLayout chnRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (chnRetTitle == null) {
        break missingId;
      }

      id = R.id.chnRetTitleChoice1;
      RelativeLayout chnRetTitleChoice1 = ViewBindings.findChildViewById(rootView, id);
      if (chnRetTitleChoice1 == null) {
        break missingId;
      }

      id = R.id.chnRetTitleChoice2;
      RelativeLayout chnRetTitleChoice2 = ViewBindings.findChildViewById(rootView, id);
      if (chnRetTitleChoice2 == null) {
        break missingId;
      }

      id = R.id.chnRetTitleChoice3;
      RelativeLayout chnRetTitleChoice3 = ViewBindings.findChildViewById(rootView, id);
      if (chnRetTitleChoice3 == null) {
        break missingId;
      }

      id = R.id.chnTxtTitle;
      TextView chnTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (chnTxtTitle == null) {
        break missingId;
      }

      id = R.id.chnTxtTitleChoice1;
      TextView chnTxtTitleChoice1 = ViewBindings.findChildViewById(rootView, id);
      if (chnTxtTitleChoice1 == null) {
        break missingId;
      }

      id = R.id.chnTxtTitleChoice2;
      TextView chnTxtTitleChoice2 = ViewBindings.findChildViewById(rootView, id);
      if (chnTxtTitleChoice2 == null) {
        break missingId;
      }

      id = R.id.chnTxtTitleChoice3;
      TextView chnTxtTitleChoice3 = ViewBindings.findChildViewById(rootView, id);
      if (chnTxtTitleChoice3 == null) {
        break missingId;
      }

      // The arguments are positional, with up to six of one type, so swapping two of them would
      // compile but point fields at the wrong views. rootView is cast again here and fills both
      // rootView and chnRetRoot.
      return new ChoiceNameBinding((RelativeLayout) rootView, chnCdvChoice1, chnCdvChoice2,
          chnCdvChoice3, chnEdtChoiceLevel1, chnEdtChoiceLevel2, chnEdtChoiceLevel3,
          chnEdtChoiceList1, chnEdtChoiceList2, chnEdtChoiceList3, chnIbtAdd, chnIbtClose,
          chnIbtSave, chnImgDelete1, chnImgDelete2, chnImgDelete3, chnRetChoice1, chnRetChoice2,
          chnRetChoice3, chnRetRoot, chnRetTitle, chnRetTitleChoice1, chnRetTitleChoice2,
          chnRetTitleChoice3, chnTxtTitle, chnTxtTitleChoice1, chnTxtTitleChoice2,
          chnTxtTitleChoice3);
    }
    // Turns the numeric id into its full resource name. For example, if chnImgDelete2 is absent,
    // thirteen lookups succeed, the fourteenth breaks, and the message names chnImgDelete2.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
