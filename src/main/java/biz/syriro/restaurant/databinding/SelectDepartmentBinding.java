package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * A view binding for {@link RelativeLayout} root object.
 */
public final class SelectDepartmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); every public view field below was found under
   * this root by bind().
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sdmIbtClose} in {@code select_department.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView sdmIbtClose;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sdmIbtSave} in {@code select_department.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView sdmIbtSave;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sdmLinTitle} in {@code select_department.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final RelativeLayout sdmLinTitle;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sdmRetBody} in {@code select_department.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final RelativeLayout sdmRetBody;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sdmSpnDepartment} in {@code select_department.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final Spinner sdmSpnDepartment;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sdmTxtDepartment} in {@code select_department.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView sdmTxtDepartment;

  /**
   * Private so that instances come only from bind(), after every required view has been found.
   */
  private SelectDepartmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView sdmIbtClose,
      @NonNull ImageView sdmIbtSave, @NonNull RelativeLayout sdmLinTitle,
      @NonNull RelativeLayout sdmRetBody, @NonNull Spinner sdmSpnDepartment,
      @NonNull TextView sdmTxtDepartment) {
    this.rootView = rootView;
    this.sdmIbtClose = sdmIbtClose;
    this.sdmIbtSave = sdmIbtSave;
    this.sdmLinTitle = sdmLinTitle;
    this.sdmRetBody = sdmRetBody;
    this.sdmSpnDepartment = sdmSpnDepartment;
    this.sdmTxtDepartment = sdmTxtDepartment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no parent to build layout params from, so
   * they are not applied.
   */
  @NonNull
  public static SelectDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since it is dereferenced below.
   */
  @NonNull
  public static SelectDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that root is the layout's own root rather than parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.select_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDepartmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it still holds the id of the first view that
    // was not found.
    int id;
    // Lookups run in field order and stop at the first missing view; breaking out of this block is
    // the only way to reach the exception.
    missingId: {
      id = R.id.sdmIbtClose;
      ImageView sdmIbtClose = ViewBindings.findChildViewById(rootView, id);
      if (sdmIbtClose == null) {
        break missingId;
      }

      id = R.id.sdmIbtSave;
      ImageView sdmIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (sdmIbtSave == null) {
        break missingId;
      }

      id = R.id.sdmLinTitle;
      RelativeLayout sdmLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdmLinTitle == null) {
        break missingId;
      }

      id = R.id.sdmRetBody;
      RelativeLayout sdmRetBody = ViewBindings.findChildViewById(rootView, id);
      if (sdmRetBody == null) {
        break missingId;
      }

      id = R.id.sdmSpnDepartment;
      Spinner sdmSpnDepartment = ViewBindings.findChildViewById(rootView, id);
      if (sdmSpnDepartment == null) {
        break missingId;
      }

      id = R.id.sdmTxtDepartment;
      TextView sdmTxtDepartment = ViewBindings.findChildViewById(rootView, id);
      if (sdmTxtDepartment == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, even when every child
      // was found.
      return new SelectDepartmentBinding((RelativeLayout) rootView, sdmIbtClose, sdmIbtSave,
          sdmLinTitle, sdmRetBody, sdmSpnDepartment, sdmTxtDepartment);
    }
    // Converts the numeric id to its package:type/entry name so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
