/*
 * Binds the stock_card_row layout to typed view references. inflate builds the tree from that
 * layout and hands its root to bind, which looks up one ImageView and six TextViews by id. bind
 * then stores them with the root in final fields. Callers holding an already inflated view can
 * call bind directly. A holder exists only after all seven lookups succeed; otherwise bind throws
 * and nothing is returned.
 */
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

public final class StockCardRowBinding implements ViewBinding {
  /**
   * The inflated top-level view; bind casts it to RelativeLayout, so the layout's root must be one
   * or the cast throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stcrImvLogo;

  @NonNull
  public final TextView stcrLblMinimumStock;

  @NonNull
  public final TextView stcrLblOnhand;

  @NonNull
  public final TextView stcrTxtMinimumStock;

  @NonNull
  public final TextView stcrTxtOnhand;

  @NonNull
  public final TextView stcrTxtProductName;

  @NonNull
  public final TextView stcrTxtProductType;

  private StockCardRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView stcrImvLogo,
      @NonNull TextView stcrLblMinimumStock, @NonNull TextView stcrLblOnhand,
      @NonNull TextView stcrTxtMinimumStock, @NonNull TextView stcrTxtOnhand,
      @NonNull TextView stcrTxtProductName, @NonNull TextView stcrTxtProductType) {
    this.rootView = rootView;
    this.stcrImvLogo = stcrImvLogo;
    this.stcrLblMinimumStock = stcrLblMinimumStock;
    this.stcrLblOnhand = stcrLblOnhand;
    this.stcrTxtMinimumStock = stcrTxtMinimumStock;
    this.stcrTxtOnhand = stcrTxtOnhand;
    this.stcrTxtProductName = stcrTxtProductName;
    this.stcrTxtProductType = stcrTxtProductType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the row comes back detached, and the root's layout_ attributes get no
   * LayoutParams until it is added somewhere.
   */
  @NonNull
  public static StockCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because attaching there would make it return the
    // parent instead of the row; the parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.stock_card_row, parent, false);
    // A null parent with attachToParent true throws NullPointerException on this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockCardRowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only the path where
    // all seven views are found returns from inside it.
    missingId: {
      id = R.id.stcrImvLogo;
      ImageView stcrImvLogo = ViewBindings.findChildViewById(rootView, id);
      if (stcrImvLogo == null) {
        break missingId;
      }

      id = R.id.stcrLblMinimumStock;
      TextView stcrLblMinimumStock = ViewBindings.findChildViewById(rootView, id);
      if (stcrLblMinimumStock == null) {
        break missingId;
      }

      id = R.id.stcrLblOnhand;
      TextView stcrLblOnhand = ViewBindings.findChildViewById(rootView, id);
      if (stcrLblOnhand == null) {
        break missingId;
      }

      id = R.id.stcrTxtMinimumStock;
      TextView stcrTxtMinimumStock = ViewBindings.findChildViewById(rootView, id);
      if (stcrTxtMinimumStock == null) {
        break missingId;
      }

      id = R.id.stcrTxtOnhand;
      TextView stcrTxtOnhand = ViewBindings.findChildViewById(rootView, id);
      if (stcrTxtOnhand == null) {
        break missingId;
      }

      id = R.id.stcrTxtProductName;
      TextView stcrTxtProductName = ViewBindings.findChildViewById(rootView, id);
      if (stcrTxtProductName == null) {
        break missingId;
      }

      id = R.id.stcrTxtProductType;
      TextView stcrTxtProductType = ViewBindings.findChildViewById(rootView, id);
      if (stcrTxtProductType == null) {
        break missingId;
      }

      return new StockCardRowBinding((RelativeLayout) rootView, stcrImvLogo, stcrLblMinimumStock,
          stcrLblOnhand, stcrTxtMinimumStock, stcrTxtOnhand, stcrTxtProductName, stcrTxtProductType);
    }
    // Reached only after a break, so id holds the first id not found, turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
