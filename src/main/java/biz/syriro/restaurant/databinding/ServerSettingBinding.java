package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * A view binding for {@link RelativeLayout} root object.
 */
public final class ServerSettingBinding implements ViewBinding {
  /**
   * Private; getRoot() returns it, and all twelve public views below are its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/relativeLayout6} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final RelativeLayout relativeLayout6;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/spfEdtDatabaseName} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final EditText spfEdtDatabaseName;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/spfEdtGroupName} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final EditText spfEdtGroupName;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/spfEdtServerName} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final EditText spfEdtServerName;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/spfIbtClose} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView spfIbtClose;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/spfIbtRegister} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView spfIbtRegister;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/spfIbtSave} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView spfIbtSave;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/spfSwtCache} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final Switch spfSwtCache;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/textView4} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView textView4;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/textView6} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView textView6;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/textView7} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView textView7;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/textView8} in {@code server_setting.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView textView8;

  /**
   * Private, so every instance comes from bind() with all twelve views found and none null.
   */
  private ServerSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayout6, @NonNull EditText spfEdtDatabaseName,
      @NonNull EditText spfEdtGroupName, @NonNull EditText spfEdtServerName,
      @NonNull ImageView spfIbtClose, @NonNull ImageView spfIbtRegister,
      @NonNull ImageView spfIbtSave, @NonNull Switch spfSwtCache, @NonNull TextView textView4,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.relativeLayout6 = relativeLayout6;
    this.spfEdtDatabaseName = spfEdtDatabaseName;
    this.spfEdtGroupName = spfEdtGroupName;
    this.spfEdtServerName = spfEdtServerName;
    this.spfIbtClose = spfIbtClose;
    this.spfIbtRegister = spfIbtRegister;
    this.spfIbtSave = spfIbtSave;
    this.spfSwtCache = spfSwtCache;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root element's layout attributes have no parent to build layout params
   * from, so they are not applied.
   */
  @NonNull
  public static ServerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives the root its layout params when present; it must be non-null if attachToParent is
   * true, or addView throws NullPointerException.
   */
  @NonNull
  public static ServerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so root is this layout's root and not parent; bind() relies on
    // that, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.server_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerSettingBinding bind(@NonNull View rootView) {
    // Reassigned before each of the twelve lookups; when a break leaves the block, it holds the id
    // of the view that was not found.
    int id;
    // Lookups run in field order and stop at the first null, so with several views missing only
    // the earliest is reported. Reordering the steps changes which id appears in the error.
    missingId: {
      id = R.id.relativeLayout6;
      RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = R.id.spfEdtDatabaseName;
      EditText spfEdtDatabaseName = ViewBindings.findChildViewById(rootView, id);
      if (spfEdtDatabaseName == null) {
        break missingId;
      }

      id = R.id.spfEdtGroupName;
      EditText spfEdtGroupName = ViewBindings.findChildViewById(rootView, id);
      if (spfEdtGroupName == null) {
        break missingId;
      }

      id = R.id.spfEdtServerName;
      EditText spfEdtServerName = ViewBindings.findChildViewById(rootView, id);
      if (spfEdtServerName == null) {
        break missingId;
      }

      id = R.id.spfIbtClose;
      ImageView spfIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (spfIbtClose == null) {
        break missingId;
      }

      id = R.id.spfIbtRegister;
      ImageView spfIbtRegister = ViewBindings.findChildViewById(rootView, id);
      if (spfIbtRegister == null) {
        break missingId;
      }

      id = R.id.spfIbtSave;
      ImageView spfIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (spfIbtSave == null) {
        break missingId;
      }

      id = R.id.spfSwtCache;
      // The lookup returns whatever type the assignment asks for, so a view with this id that is
      // not a Switch throws ClassCastException here rather than returning null.
      Switch spfSwtCache = ViewBindings.findChildViewById(rootView, id);
      if (spfSwtCache == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException after all
      // twelve lookups have succeeded.
      return new ServerSettingBinding((RelativeLayout) rootView, relativeLayout6,
          spfEdtDatabaseName, spfEdtGroupName, spfEdtServerName, spfIbtClose, spfIbtRegister,
          spfIbtSave, spfSwtCache, textView4, textView6, textView7, textView8);
    }
    // Reached only by a break, so id always names a view that was not found. The name is in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name, so the failure points at the absent view
    // rather than at a later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
