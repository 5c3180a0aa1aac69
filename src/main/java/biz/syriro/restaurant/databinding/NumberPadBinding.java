/*
 * Gives typed, non-null access to the views of the number_pad layout, whose root is a LinearLayout
 * holding TextViews, Buttons and ImageButtons. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated view to bind. Both paths end in bind, which
 * finds each child by its id in a fixed order and hands all of them to the private constructor in
 * one call. When any id is absent, bind throws a NullPointerException that names it, so a binding
 * that is returned never has a null field.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Every field is final,
 * so a binding keeps pointing at the same views for its whole life and must be rebuilt if the
 * layout is inflated again.
 */
public final class NumberPadBinding implements ViewBinding {
  /**
   * The exact view handed to bind, cast to LinearLayout; every public field refers to a view
   * inside its subtree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view whose id has the same name. Since bind checks every lookup
   * before calling the constructor, none of them can be null.
   */
  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView05;

  @NonNull
  public final TextView TextView06;

  @NonNull
  public final TextView TextView07;

  @NonNull
  public final Button nbpBut0;

  @NonNull
  public final Button nbpBut00;

  @NonNull
  public final Button nbpBut000;

  @NonNull
  public final Button nbpBut1;

  @NonNull
  public final Button nbpBut2;

  @NonNull
  public final Button nbpBut3;

  @NonNull
  public final Button nbpBut4;

  @NonNull
  public final Button nbpBut5;

  @NonNull
  public final Button nbpBut6;

  @NonNull
  public final Button nbpBut7;

  @NonNull
  public final Button nbpBut8;

  @NonNull
  public final Button nbpBut9;

  /**
   * The declared types matter: bind stores each lookup in a variable of the field's type, so a
   * layout view of a different class fails there with a ClassCastException instead of giving null.
   * Here nbpIbtC and the next field are Button, while the fields from nbpIbtF1 on are ImageButton.
   */
  @NonNull
  public final Button nbpIbtC;

  @NonNull
  public final Button nbpIbtDot;

  @NonNull
  public final ImageButton nbpIbtF1;

  @NonNull
  public final ImageButton nbpIbtF2;

  @NonNull
  public final ImageButton nbpIbtF3;

  @NonNull
  public final ImageButton nbpIbtF4;

  @NonNull
  public final ImageButton nbpIbtInputDelete;

  @NonNull
  public final ImageButton nbpIbtRevert;

  @NonNull
  public final ImageButton nbpIbtSave;

  @NonNull
  public final ImageButton nbpImvDrawerOut;

  @NonNull
  public final TextView nbpLblChangeAmount;

  @NonNull
  public final TextView nbpLblReadyPrint;

  @NonNull
  public final TextView nbpLblReceiveAmount;

  @NonNull
  public final TextView nbpTxtError;

  @NonNull
  public final TextView nbpTxtNumber;

  @NonNull
  public final TextView nbpTxtReceiveAmount;

  /**
   * Private, so bind is the only way to build an instance. Many arguments share a type, so
   * swapping two TextView or Button arguments would still compile but wire a field to the wrong
   * view; the argument order must match the call at the end of bind.
   */
  private NumberPadBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView02,
      @NonNull TextView TextView03, @NonNull TextView TextView05, @NonNull TextView TextView06,
      @NonNull TextView TextView07, @NonNull Button nbpBut0, @NonNull Button nbpBut00,
      @NonNull Button nbpBut000, @NonNull Button nbpBut1, @NonNull Button nbpBut2,
      @NonNull Button nbpBut3, @NonNull Button nbpBut4, @NonNull Button nbpBut5,
      @NonNull Button nbpBut6, @NonNull Button nbpBut7, @NonNull Button nbpBut8,
      @NonNull Button nbpBut9, @NonNull Button nbpIbtC, @NonNull Button nbpIbtDot,
      @NonNull ImageButton nbpIbtF1, @NonNull ImageButton nbpIbtF2, @NonNull ImageButton nbpIbtF3,
      @NonNull ImageButton nbpIbtF4, @NonNull ImageButton nbpIbtInputDelete,
      @NonNull ImageButton nbpIbtRevert, @NonNull ImageButton nbpIbtSave,
      @NonNull ImageButton nbpImvDrawerOut, @NonNull TextView nbpLblChangeAmount,
      @NonNull TextView nbpLblReadyPrint, @NonNull TextView nbpLblReceiveAmount,
      @NonNull TextView nbpTxtError, @NonNull TextView nbpTxtNumber,
      @NonNull TextView nbpTxtReceiveAmount) {
    this.rootView = rootView;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.TextView05 = TextView05;
    this.TextView06 = TextView06;
    this.TextView07 = TextView07;
    this.nbpBut0 = nbpBut0;
    this.nbpBut00 = nbpBut00;
    this.nbpBut000 = nbpBut000;
    this.nbpBut1 = nbpBut1;
    this.nbpBut2 = nbpBut2;
    this.nbpBut3 = nbpBut3;
    this.nbpBut4 = nbpBut4;
    this.nbpBut5 = nbpBut5;
    this.nbpBut6 = nbpBut6;
    this.nbpBut7 = nbpBut7;
    this.nbpBut8 = nbpBut8;
    this.nbpBut9 = nbpBut9;
    this.nbpIbtC = nbpIbtC;
    this.nbpIbtDot = nbpIbtDot;
    this.nbpIbtF1 = nbpIbtF1;
    this.nbpIbtF2 = nbpIbtF2;
    this.nbpIbtF3 = nbpIbtF3;
    this.nbpIbtF4 = nbpIbtF4;
    this.nbpIbtInputDelete = nbpIbtInputDelete;
    this.nbpIbtRevert = nbpIbtRevert;
    this.nbpIbtSave = nbpIbtSave;
    this.nbpImvDrawerOut = nbpImvDrawerOut;
    this.nbpLblChangeAmount = nbpLblChangeAmount;
    this.nbpLblReadyPrint = nbpLblReadyPrint;
    this.nbpLblReceiveAmount = nbpLblReceiveAmount;
    this.nbpTxtError = nbpTxtError;
    this.nbpTxtNumber = nbpTxtNumber;
    this.nbpTxtReceiveAmount = nbpTxtReceiveAmount;
  }

  /**
   * Returns the same LinearLayout on every call; this is the view a caller places on screen, for
   * example by passing it to setContentView or adding it to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to be resolved
   * against and the root is not attached anywhere; the caller must add getRoot to a container.
   */
  @NonNull
  public static NumberPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root, which
    // bind needs, rather than the parent. The parent, if given, still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.number_pad, parent, false);
    // Attaching is done by hand after inflating, so a true attachToParent requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the listed ids, not only one made by inflate. The
   * view itself must be a LinearLayout because of the cast before the return.
   */
  @NonNull
  public static NumberPadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below. The block only ends
    // normally by returning, so reaching the code after it always means a view was missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If TextView02 is found but
      // TextView03 is not, id still holds R.id.TextView03 when the break happens, and that is the
      // id reported even if later views are also absent.
      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView05;
      TextView TextView05 = ViewBindings.findChildViewById(rootView, id);
      if (TextView05 == null) {
        break missingId;
      }

      id = R.id.TextView06;
      TextView TextView06 = ViewBindings.findChildViewById(rootView, id);
      if (TextView06 == null) {
        break missingId;
      }

      id = R.id.TextView07;
      TextView TextView07 = ViewBindings.findChildViewById(rootView, id);
      if (TextView07 == null) {
        break missingId;
      }

      id = R.id.nbpBut0;
      Button nbpBut0 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut0 == null) {
        break missingId;
      }

      id = R.id.nbpBut00;
      Button nbpBut00 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut00 == null) {
        break missingId;
      }

      id = R.id.nbpBut000;
      Button nbpBut000 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut000 == null) {
        break missingId;
      }

      id = R.id.nbpBut1;
      Button nbpBut1 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut1 == null) {
        break missingId;
      }

      id = R.id.nbpBut2;
      Button nbpBut2 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut2 == null) {
        break missingId;
      }

      id = R.id.nbpBut3;
      Button nbpBut3 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut3 == null) {
        break missingId;
      }

      id = R.id.nbpBut4;
      Button nbpBut4 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut4 == null) {
        break missingId;
      }

      id = R.id.nbpBut5;
      Button nbpBut5 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut5 == null) {
        break missingId;
      }

      id = R.id.nbpBut6;
      Button nbpBut6 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut6 == null) {
        break missingId;
      }

      id = R.id.nbpBut7;
      Button nbpBut7 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut7 == null) {
        break missingId;
      }

      id = R.id.nbpBut8;
      Button nbpBut8 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut8 == null) {
        break missingId;
      }

      id = R.id.nbpBut9;
      Button nbpBut9 = ViewBindings.findChildViewById(rootView, id);
      if (nbpBut9 == null) {
        break missingId;
      }

      id = R.id.nbpIbtC;
      Button nbpIbtC = ViewBindings.findChildViewById(rootView, id);
      if (nbpIbtC == null) {
        break missingId;
      }

      id = R.id.nbpIbtDot;
      Button nbpIbtDot = ViewBindings.findChildViewById(rootView, id);
      if (nbpIbtDot == null) {
        break missingId;
      }

      id = R.id.nbpIbtF1;
      ImageButton nbpIbtF1 = ViewBindings.findChildViewById(rootView, id);
      if (nbpIbtF1 == null) {
        break missingId;
      }

      id = R.id.nbpIbtF2;
      ImageButton nbpIbtF2 = ViewBindings.findChildViewById(rootView, id);
      if (nbpIbtF2 == null) {
        break missingId;
      }

      id = R.id.nbpIbtF3;
      ImageButton nbpIbtF3 = ViewBindings.findChildViewById(rootView, id);
      if (nbpIbtF3 == null) {
        break missingId;
      }

      id = R.id.nbpIbtF4;
      ImageButton nbpIbtF4 = ViewBindings.findChildViewById(rootView, id);
      if (nbpIbtF4 == null) {
        break missingId;
      }

      id = R.id.nbpIbtInputDelete;
      ImageButton nbpIbtInputDelete = ViewBindings.findChildViewById(rootView, id);
      if (nbpIbtInputDelete == null) {
        break missingId;
      }

      id = R.id.nbpIbtRevert;
      ImageButton nbpIbtRevert = ViewBindings.findChildViewById(rootView, id);
      if (nbpIbtRevert == null) {
        break missingId;
      }

      id = R.id.nbpIbtSave;
      ImageButton nbpIbtSave = ViewBindings.findChildViewById(rootView, id);
      if (nbpIbtSave == null) {
        break missingId;
      }

      id = R.id.nbpImvDrawerOut;
      ImageButton nbpImvDrawerOut = ViewBindings.findChildViewById(rootView, id);
      if (nbpImvDrawerOut == null) {
        break missingId;
      }

      id = R.id.nbpLblChangeAmount;
      TextView nbpLblChangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (nbpLblChangeAmount == null) {
        break missingId;
      }

      id = R.id.nbpLblReadyPrint;
      TextView nbpLblReadyPrint = ViewBindings.findChildViewById(rootView, id);
      if (nbpLblReadyPrint == null) {
        break missingId;
      }

      id = R.id.nbpLblReceiveAmount;
      TextView nbpLblReceiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (nbpLblReceiveAmount == null) {
        break missingId;
      }

      id = R.id.nbpTxtError;
      TextView nbpTxtError = ViewBindings.findChildViewById(rootView, id);
      if (nbpTxtError == null) {
        break missingId;
      }

      id = R.id.nbpTxtNumber;
      TextView nbpTxtNumber = ViewBindings.findChildViewById(rootView, id);
      if (nbpTxtNumber == null) {
        break missingId;
      }

      id = R.id.nbpTxtReceiveAmount;
      TextView nbpTxtReceiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (nbpTxtReceiveAmount == null) {
        break missingId;
      }

      // Reached only after all 33 lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new NumberPadBinding((LinearLayout) rootView, TextView02, TextView03, TextView05,
          TextView06, TextView07, nbpBut0, nbpBut00, nbpBut000, nbpBut1, nbpBut2, nbpBut3, nbpBut4,
          nbpBut5, nbpBut6, nbpBut7, nbpBut8, nbpBut9, nbpIbtC, nbpIbtDot, nbpIbtF1, nbpIbtF2,
          nbpIbtF3, nbpIbtF4, nbpIbtInputDelete, nbpIbtRevert, nbpIbtSave, nbpImvDrawerOut,
          nbpLblChangeAmount, nbpLblReadyPrint, nbpLblReceiveAmount, nbpTxtError, nbpTxtNumber,
          nbpTxtReceiveAmount);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, for example
    // ending in id/TextView03 for the case above, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
