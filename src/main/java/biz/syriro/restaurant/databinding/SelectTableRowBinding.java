package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * A view binding for {@link RelativeLayout} root object.
 */
public final class SelectTableRowBinding implements ViewBinding {
  /**
   * Private; getRoot() returns it, and wwwRetRoot refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sltrImgTable} in {@code select_table_row.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final ImageView sltrImgTable;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sltrTxtTableNo} in {@code select_table_row.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView sltrTxtTableNo;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/sltrTxtTotalAmount} in {@code select_table_row.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final TextView sltrTxtTotalAmount;

  /**
   * A direct reference to the {@code View} object referenced
   * by the {@code android:id} attribute of {@code @+id/wwwRetRoot} in {@code select_table_row.xml}.
   *
   * @see #rootView
   */
  @NonNull
  public final RelativeLayout wwwRetRoot;

  /**
   * Private, so every binding comes from bind() with all views present.
   */
  private SelectTableRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView sltrImgTable,
      @NonNull TextView sltrTxtTableNo, @NonNull TextView sltrTxtTotalAmount,
      @NonNull RelativeLayout wwwRetRoot) {
    this.rootView = rootView;
    this.sltrImgTable = sltrImgTable;
    this.sltrTxtTableNo = sltrTxtTableNo;
    this.sltrTxtTotalAmount = sltrTxtTotalAmount;
    this.wwwRetRoot = wwwRetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static SelectTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so root is the row's own root view and bind() can use it
    // directly.
    View root = inflater.inflate(R.layout.select_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTableRowBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the id of the missing view here.
    int id;
    missingId: {
      id = R.id.sltrImgTable;
      ImageView sltrImgTable = ViewBindings.findChildViewById(rootView, id);
      if (sltrImgTable == null) {
        break missingId;
      }

      id = R.id.sltrTxtTableNo;
      TextView sltrTxtTableNo = ViewBindings.findChildViewById(rootView, id);
      if (sltrTxtTableNo == null) {
        break missingId;
      }

      id = R.id.sltrTxtTotalAmount;
      TextView sltrTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (sltrTxtTotalAmount == null) {
        break missingId;
      }

      // wwwRetRoot is the root view itself, so it is cast rather than searched for;
      // findChildViewById looks only below the root and would not find the root's own id.
      RelativeLayout wwwRetRoot = (RelativeLayout) rootView;

      // Both the root field and wwwRetRoot hold this one object; a root that is not a
      // RelativeLayout fails with ClassCastException.
      return new SelectTableRowBinding((RelativeLayout) rootView, sltrImgTable, sltrTxtTableNo,
          sltrTxtTotalAmount, wwwRetRoot);
    }
    // Only reached by a break, which means one of the three child lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
