/*
 * Wraps the pos_cds_setting layout so that its ten required child views, among them two Switch
 * views and a VideoView, are reached as typed fields. inflate builds the layout and passes the
 * root to bind. bind looks up each id in order, stops at the first one missing, and throws with
 * that id's resource name; otherwise it passes every found view to the private constructor. The
 * binding holds references only, so changes made through its fields act on the live views.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PosCdsSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pcsImgClose;

  @NonNull
  public final ImageView pcsImgSave;

  @NonNull
  public final ImageView pcsImgUpload;

  @NonNull
  public final RelativeLayout pcsRetTitle;

  @NonNull
  public final RelativeLayout pcsRetVDO;

  @NonNull
  public final Switch pcsSwtPlay;

  @NonNull
  public final Switch pcsSwtSound;

  @NonNull
  public final TextView pcsTxtSourceID;

  @NonNull
  public final VideoView pcsVDO;

  @NonNull
  public final TextView textView88;

  /**
   * Private and unchecked: instances come only from bind, which has already found every view.
   */
  private PosCdsSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pcsImgClose,
      @NonNull ImageView pcsImgSave, @NonNull ImageView pcsImgUpload,
      @NonNull RelativeLayout pcsRetTitle, @NonNull RelativeLayout pcsRetVDO,
      @NonNull Switch pcsSwtPlay, @NonNull Switch pcsSwtSound, @NonNull TextView pcsTxtSourceID,
      @NonNull VideoView pcsVDO, @NonNull TextView textView88) {
    this.rootView = rootView;
    this.pcsImgClose = pcsImgClose;
    this.pcsImgSave = pcsImgSave;
    this.pcsImgUpload = pcsImgUpload;
    this.pcsRetTitle = pcsRetTitle;
    this.pcsRetVDO = pcsRetVDO;
    this.pcsSwtPlay = pcsSwtPlay;
    this.pcsSwtSound = pcsSwtSound;
    this.pcsTxtSourceID = pcsTxtSourceID;
    this.pcsVDO = pcsVDO;
    this.textView88 = textView88;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosCdsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is neither attached nor sized for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosCdsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams here, while attaching stays a separate step below.
    View root = inflater.inflate(R.layout.pos_cds_setting, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosCdsSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // For example, if textView88 is the only id missing, all nine earlier lookups succeed, and the
    // break leaves id equal to R.id.textView88, which the message then names.
    missingId: {
      id = R.id.pcsImgClose;
      ImageView pcsImgClose = ViewBindings.findChildViewById(rootView, id);
      if (pcsImgClose == null) {
        break missingId;
      }

      id = R.id.pcsImgSave;
      ImageView pcsImgSave = ViewBindings.findChildViewById(rootView, id);
      if (pcsImgSave == null) {
        break missingId;
      }

      id = R.id.pcsImgUpload;
      ImageView pcsImgUpload = ViewBindings.findChildViewById(rootView, id);
      if (pcsImgUpload == null) {
        break missingId;
      }

      id = R.id.pcsRetTitle;
      RelativeLayout pcsRetTitle = ViewBindings.findChildViewById(rootView, id);
      if (pcsRetTitle == null) {
        break missingId;
      }

      id = R.id.pcsRetVDO;
      RelativeLayout pcsRetVDO = ViewBindings.findChildViewById(rootView, id);
      if (pcsRetVDO == null) {
        break missingId;
      }

      id = R.id.pcsSwtPlay;
      // The framework Switch class is expected; a view of a different class under this id makes
      // the inferred cast throw ClassCastException instead of returning null.
      Switch pcsSwtPlay = ViewBindings.findChildViewById(rootView, id);
      if (pcsSwtPlay == null) {
        break missingId;
      }

      id = R.id.pcsSwtSound;
      Switch pcsSwtSound = ViewBindings.findChildViewById(rootView, id);
      if (pcsSwtSound == null) {
        break missingId;
      }

      id = R.id.pcsTxtSourceID;
      TextView pcsTxtSourceID = ViewBindings.findChildViewById(rootView, id);
      if (pcsTxtSourceID == null) {
        break missingId;
      }

      id = R.id.pcsVDO;
      VideoView pcsVDO = ViewBindings.findChildViewById(rootView, id);
      if (pcsVDO == null) {
        break missingId;
      }

      id = R.id.textView88;
      TextView textView88 = ViewBindings.findChildViewById(rootView, id);
      if (textView88 == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views.
      return new PosCdsSettingBinding((RelativeLayout) rootView, pcsImgClose, pcsImgSave,
          pcsImgUpload, pcsRetTitle, pcsRetVDO, pcsSwtPlay, pcsSwtSound, pcsTxtSourceID, pcsVDO,
          textView88);
    }
    // The failing id is still in id because it is assigned before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
