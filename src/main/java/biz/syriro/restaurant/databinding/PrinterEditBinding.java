/*
 * Wraps the printer edit layout, a LinearLayout root holding nineteen views: a ScrollView, four
 * EditTexts, three ImageButtons, two Spinners, a ToggleButton and eight TextViews. Both inflate
 * methods end in bind, which is also the entry point for a view that was inflated elsewhere. bind
 * searches for every child by id in a fixed order and passes all of them to the private
 * constructor, which only stores them, so every public field refers to a view under getRoot. The
 * first id that cannot be found ends the search and is reported in an exception, so a binding with
 * null fields is never built.
 */
package biz.syriro.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.syriro.restaurant.R;

public final class PrinterEditBinding implements ViewBinding {
    /**
     * Same object that was given to bind; getRoot returns it so the whole form can be placed in a
     * parent or window.
     */
    private final LinearLayout rootLayout;

    /**
     * The fields are declared in a different order from the constructor parameters and the bind
     * lookups; each field is matched to its layout view only through the id of the same name in
     * bind.
     */
    public final ScrollView ScrollView1;
    public final TextView prteLblMode;
    public final EditText prteEdtIP;
    public final EditText prteEdtPrinterName;
    public final EditText prteEdtRemark;
    public final EditText prteEdtShareName;
    public final Spinner prteSpnDeviceType;
    public final Spinner prteSpnPaperSize;
    public final TextView prteTxtMacAddress;
    public final TextView prteTxtModel;
    public final TextView prteTxtPrinterID;
    public final TextView prteTxtSerialNo;
    public final TextView prteTxtBrand;
    public final ToggleButton prteTobStatus;
    public final ImageButton prteIbtRevert;
    public final ImageButton prteIbtSave;
    public final ImageButton prteIbtFirmWare;
    public final TextView textView26;
    public final TextView textView45;

    /**
     * Parameters follow bind's lookup order, not the field order. Many share a type (four
     * EditTexts, three ImageButtons, two Spinners, eight TextViews), so swapping two of them in
     * the call from bind would still compile and would store the wrong view in a field.
     */
    private PrinterEditBinding(LinearLayout rootLayout, ScrollView ScrollView1, EditText prteEdtIP,
            EditText prteEdtPrinterName, EditText prteEdtRemark, EditText prteEdtShareName,
            ImageButton prteIbtFirmWare, ImageButton prteIbtRevert, ImageButton prteIbtSave, TextView prteLblMode,
            Spinner prteSpnDeviceType, Spinner prteSpnPaperSize, ToggleButton prteTobStatus, TextView prteTxtBrand,
            TextView prteTxtMacAddress, TextView prteTxtModel, TextView prteTxtPrinterID, TextView prteTxtSerialNo,
            TextView textView26, TextView textView45) {
        // Plain assignments with no checks; the non-null guarantee comes entirely from bind, which
        // is the only caller.
        this.rootLayout = rootLayout;
        this.ScrollView1 = ScrollView1;
        this.prteEdtIP = prteEdtIP;
        this.prteEdtPrinterName = prteEdtPrinterName;
        this.prteEdtRemark = prteEdtRemark;
        this.prteEdtShareName = prteEdtShareName;
        this.prteIbtFirmWare = prteIbtFirmWare;
        this.prteIbtRevert = prteIbtRevert;
        this.prteIbtSave = prteIbtSave;
        this.prteLblMode = prteLblMode;
        this.prteSpnDeviceType = prteSpnDeviceType;
        this.prteSpnPaperSize = prteSpnPaperSize;
        this.prteTobStatus = prteTobStatus;
        this.prteTxtBrand = prteTxtBrand;
        this.prteTxtMacAddress = prteTxtMacAddress;
        this.prteTxtModel = prteTxtModel;
        this.prteTxtPrinterID = prteTxtPrinterID;
        this.prteTxtSerialNo = prteTxtSerialNo;
        this.textView26 = textView26;
        this.textView45 = textView45;
    }

    // Standard getter
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    // Inflate without parent-root
    public static PrinterEditBinding inflate(LayoutInflater inflater) {
        // attachToParent is false, so the null parent is never used and the form comes back
        // unattached.
        return inflate(inflater, null, false);
    }

    // Inflate with parent + attach control
    public static PrinterEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving parent to the inflater lets it create suitable layout parameters without adding
        // the view; adding happens only when attachToParent is true, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.printer_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout that lacks any of the nineteen ids makes this call throw, so inflate never
        // returns a partly bound form.
        return bind(root);
    }

    public static PrinterEditBinding bind(View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported
        int id = R.id.ScrollView1;
        // This is the first of nineteen lookups. Each runs only if every earlier one found its
        // view, so the nesting depth below tracks how many views have been confirmed so far.
        ScrollView ScrollView1 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (ScrollView1 != null) {
            id = R.id.prteEdtIP;
            EditText prteEdtIP = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (prteEdtIP != null) {
                id = R.id.prteEdtPrinterName;
                EditText prteEdtPrinterName = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (prteEdtPrinterName != null) {
                    id = R.id.prteEdtRemark;
                    EditText prteEdtRemark = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (prteEdtRemark != null) {
                        id = R.id.prteEdtShareName;
                        EditText prteEdtShareName = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (prteEdtShareName != null) {
                            id = R.id.prteIbtFirmWare;
                            ImageButton prteIbtFirmWare = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (prteIbtFirmWare != null) {
                                id = R.id.prteIbtRevert;
                                ImageButton prteIbtRevert = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                if (prteIbtRevert != null) {
                                    id = R.id.prteIbtSave;
                                    ImageButton prteIbtSave = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                    if (prteIbtSave != null) {
                                        id = R.id.prteLblMode;
                                        TextView prteLblMode = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (prteLblMode != null) {
                                            id = R.id.prteSpnDeviceType;
                                            // Each cast states the widget type the layout must
                                            // declare for that id; a view with the right id but a
                                            // different class fails with a ClassCastException
                                            // instead of the missing-view message.
                                            Spinner prteSpnDeviceType = (Spinner) ViewBindings.findChildViewById(rootView,
                                                    id);
                                            if (prteSpnDeviceType != null) {
                                                id = R.id.prteSpnPaperSize;
                                                Spinner prteSpnPaperSize = (Spinner) ViewBindings.findChildViewById(rootView,
                                                        id);
                                                if (prteSpnPaperSize != null) {
                                                    id = R.id.prteTobStatus;
                                                    ToggleButton prteTobStatus = (ToggleButton) ViewBindings.findChildViewById(rootView,
                                                            id);
                                                    if (prteTobStatus != null) {
                                                        id = R.id.prteTxtBrand;
                                                        TextView prteTxtBrand = (TextView) ViewBindings.findChildViewById(rootView,
                                                                id);
                                                        if (prteTxtBrand != null) {
                                                            id = R.id.prteTxtMacAddress;
                                                            TextView prteTxtMacAddress = (TextView) ViewBindings.findChildViewById(rootView,
                                                                    id);
                                                            if (prteTxtMacAddress != null) {
                                                                id = R.id.prteTxtModel;
                                                                TextView prteTxtModel = (TextView) ViewBindings.findChildViewById(rootView,
                                                                        id);
                                                                if (prteTxtModel != null) {
                                                                    id = R.id.prteTxtPrinterID;
                                                                    TextView prteTxtPrinterID = (TextView) ViewBindings.findChildViewById(rootView,
                                                                            id);
                                                                    if (prteTxtPrinterID != null) {
                                                                        id = R.id.prteTxtSerialNo;
                                                                        TextView prteTxtSerialNo = (TextView) ViewBindings.findChildViewById(rootView,
                                                                                id);
                                                                        if (prteTxtSerialNo != null) {
                                                                            id = R.id.textView26;
                                                                            TextView textView26 = (TextView) ViewBindings.findChildViewById(rootView,
                                                                                    id);
                                                                            if (textView26 != null) {
                                                                                id = R.id.textView45;
                                                                                TextView textView45 = (TextView) ViewBindings.findChildViewById(rootView,
                                                                                        id);
                                                                                if (textView45 != null) {
                                                                                    // Only reached when all nineteen lookups returned
                                                                                    // views; the root itself must be a LinearLayout or
                                                                                    // this cast fails.
                                                                                    return new PrinterEditBinding((LinearLayout) rootView,
                                                                                            ScrollView1, prteEdtIP, prteEdtPrinterName,
                                                                                            prteEdtRemark, prteEdtShareName, prteIbtFirmWare,
                                                                                            prteIbtRevert, prteIbtSave, prteLblMode,
                                                                                            prteSpnDeviceType, prteSpnPaperSize, prteTobStatus,
                                                                                            prteTxtBrand, prteTxtMacAddress, prteTxtModel,
                                                                                            prteTxtPrinterID, prteTxtSerialNo,
                                                                                            textView26, textView45);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if prteSpnPaperSize is missing, the ten lookups before it succeed and id is
        // left at R.id.prteSpnPaperSize. Views after it are never searched, so a second missing id
        // further down is reported only once this one is present.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always surfaces as a NullPointerException carrying the resource name, so
        // callers must catch that type to handle a mismatched layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
