package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * A view binding for {@link LinearLayout} root object.
 */
public final class SelectTableBinding implements ViewBinding {
  /**
   * Private; getRoot() returns it, and the three views below are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sltGrdTable} in {@code select_table.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final GridView sltGrdTable;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sltImgClose} in {@code select_table.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView sltImgClose;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sltTxtTitle} in {@code select_table.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView sltTxtTitle;

  /**
   * Reached only from bind(), once all three views have been found.
   */
  private SelectTableBinding(@NonNull LinearLayout rootView, @NonNull GridView sltGrdTable,
      @NonNull ImageView sltImgClose, @NonNull TextView sltTxtTitle) {
    this.rootView = rootView;
    this.sltGrdTable = sltGrdTable;
    this.sltImgClose = sltImgClose;
    this.sltTxtTitle = sltTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static SelectTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind() receives the layout root, not the parent; attachment
    // happens next.
    View root = inflater.inflate(R.layout.select_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTableBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break reports exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.sltGrdTable;
      GridView sltGrdTable = ViewBindings.findChildViewById(rootView, id);
      if (sltGrdTable == null) {
        break missingId;
      }

      id = R.id.sltImgClose;
      ImageView sltImgClose = ViewBindings.findChildViewById(rootView, id);
      if (sltImgClose == null) {
        break missingId;
      }

      id = R.id.sltTxtTitle;
      TextView sltTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (sltTxtTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new SelectTableBinding((LinearLayout) rootView, sltGrdTable, sltImgClose,
          sltTxtTitle);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
