/*
 * Holds typed references to the views of the activity_offline_payment layout, so callers reach
 * each view without looking it up themselves. A caller gets an instance from inflate, which
 * inflates the layout and passes its root to bind, or calls bind directly on a root inflated
 * elsewhere. bind looks up 29 child views by id, in field order, and calls the private constructor
 * only after every lookup has returned a view, so no public field of a built instance is null.
 * When any id is not found, bind throws instead of returning a partly filled object.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityOfflinePaymentBinding implements ViewBinding {
  /**
   * The layout's outermost view, reachable only through getRoot; bind casts the root it receives
   * to LinearLayout only after all lookups succeed, so a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor; it points at the view below
   * rootView that carries the matching R.id value.
   */
  @NonNull
  public final ListView ListViewCatalog;

  @NonNull
  public final Button btnAddMore;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnclose;

  @NonNull
  public final Button btnsave;

  @NonNull
  public final TextView countAllFees;

  /**
   * The only editable text field among the bound views; the others shown to the user are TextView,
   * Spinner, ListView, Button or ProgressBar.
   */
  @NonNull
  public final EditText feeAmount;

  @NonNull
  public final LinearLayout lnlAllFees;

  @NonNull
  public final LinearLayout lnlBack;

  @NonNull
  public final LinearLayout lnlBasic;

  @NonNull
  public final LinearLayout lnlButtons;

  @NonNull
  public final LinearLayout lnlForm;

  @NonNull
  public final LinearLayout lnlSuccess;

  @NonNull
  public final LinearLayout lnlcontent;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final LinearLayout showOffList;

  @NonNull
  public final LinearLayout showOnfList;

  @NonNull
  public final Spinner spfeesId;

  @NonNull
  public final Spinner sppaymentModeId;

  @NonNull
  public final Spinner spterm;

  @NonNull
  public final Spinner spyear;

  @NonNull
  public final TextView txtBackID;

  @NonNull
  public final TextView txtFeesPaidID;

  @NonNull
  public final TextView txtLinearView;

  @NonNull
  public final TextView txterror;

  @NonNull
  public final TextView txtexpectedamount;

  @NonNull
  public final TextView txtpaidamount;

  @NonNull
  public final TextView txtremainamount;

  /**
   * Private, so instances come only from bind once each view has been found; it stores its
   * arguments and does nothing else.
   */
  private ActivityOfflinePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListViewCatalog, @NonNull Button btnAddMore, @NonNull Button btnFinish,
      @NonNull Button btnPrint, @NonNull Button btnclose, @NonNull Button btnsave,
      @NonNull TextView countAllFees, @NonNull EditText feeAmount, @NonNull LinearLayout lnlAllFees,
      @NonNull LinearLayout lnlBack, @NonNull LinearLayout lnlBasic, @NonNull LinearLayout lnlButtons,
      @NonNull LinearLayout lnlForm, @NonNull LinearLayout lnlSuccess,
      @NonNull LinearLayout lnlcontent, @NonNull ProgressBar prb, @NonNull LinearLayout showOffList,
      @NonNull LinearLayout showOnfList, @NonNull Spinner spfeesId,
      @NonNull Spinner sppaymentModeId, @NonNull Spinner spterm, @NonNull Spinner spyear,
      @NonNull TextView txtBackID, @NonNull TextView txtFeesPaidID, @NonNull TextView txtLinearView,
      @NonNull TextView txterror, @NonNull TextView txtexpectedamount,
      @NonNull TextView txtpaidamount, @NonNull TextView txtremainamount) {
    this.rootView = rootView;
    this.ListViewCatalog = ListViewCatalog;
    this.btnAddMore = btnAddMore;
    this.btnFinish = btnFinish;
    this.btnPrint = btnPrint;
    this.btnclose = btnclose;
    this.btnsave = btnsave;
    this.countAllFees = countAllFees;
    this.feeAmount = feeAmount;
    this.lnlAllFees = lnlAllFees;
    this.lnlBack = lnlBack;
    this.lnlBasic = lnlBasic;
    this.lnlButtons = lnlButtons;
    this.lnlForm = lnlForm;
    this.lnlSuccess = lnlSuccess;
    this.lnlcontent = lnlcontent;
    this.prb = prb;
    this.showOffList = showOffList;
    this.showOnfList = showOnfList;
    this.spfeesId = spfeesId;
    this.sppaymentModeId = sppaymentModeId;
    this.spterm = spterm;
    this.spyear = spyear;
    this.txtBackID = txtBackID;
    this.txtFeesPaidID = txtFeesPaidID;
    this.txtLinearView = txtLinearView;
    this.txterror = txterror;
    this.txtexpectedamount = txtexpectedamount;
    this.txtpaidamount = txtpaidamount;
    this.txtremainamount = txtremainamount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received; when the instance comes from inflate, this is the newly
    // inflated layout, attached to a parent only if attachToParent was true.
    return rootView;
  }

  @NonNull
  public static ActivityOfflinePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the
    // root, and nothing is attached, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflinePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true, so the inflater returns the
    // layout's own root rather than the parent, while a non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_offline_payment, parent, false);
    // Attaching is done by hand here, so attachToParent true needs a non-null parent, or addView
    // is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityOfflinePaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step sets id before searching, so after a break id still names the view that failed;
    // later views are not searched, for example a missing btnAddMore leaves id equal to
    // R.id.btnAddMore and btnFinish is never looked up.
    missingId: {
      id = R.id.ListViewCatalog;
      // findChildViewById searches the views below the root and returns null when none has this
      // id; its result is generic, so a view with this id but a different class fails with
      // ClassCastException on assignment rather than reaching the null check.
      ListView ListViewCatalog = ViewBindings.findChildViewById(rootView, id);
      if (ListViewCatalog == null) {
        break missingId;
      }

      id = R.id.btnAddMore;
      Button btnAddMore = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMore == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnclose;
      Button btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.btnsave;
      Button btnsave = ViewBindings.findChildViewById(rootView, id);
      if (btnsave == null) {
        break missingId;
      }

      id = R.id.countAllFees;
      TextView countAllFees = ViewBindings.findChildViewById(rootView, id);
      if (countAllFees == null) {
        break missingId;
      }

      id = R.id.feeAmount;
      EditText feeAmount = ViewBindings.findChildViewById(rootView, id);
      if (feeAmount == null) {
        break missingId;
      }

      id = R.id.lnlAllFees;
      LinearLayout lnlAllFees = ViewBindings.findChildViewById(rootView, id);
      if (lnlAllFees == null) {
        break missingId;
      }

      id = R.id.lnlBack;
      LinearLayout lnlBack = ViewBindings.findChildViewById(rootView, id);
      if (lnlBack == null) {
        break missingId;
      }

      id = R.id.lnlBasic;
      LinearLayout lnlBasic = ViewBindings.findChildViewById(rootView, id);
      if (lnlBasic == null) {
        break missingId;
      }

      id = R.id.lnlButtons;
      LinearLayout lnlButtons = ViewBindings.findChildViewById(rootView, id);
      if (lnlButtons == null) {
        break missingId;
      }

      id = R.id.lnlForm;
      LinearLayout lnlForm = ViewBindings.findChildViewById(rootView, id);
      if (lnlForm == null) {
        break missingId;
      }

      id = R.id.lnlSuccess;
      LinearLayout lnlSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lnlSuccess == null) {
        break missingId;
      }

      id = R.id.lnlcontent;
      LinearLayout lnlcontent = ViewBindings.findChildViewById(rootView, id);
      if (lnlcontent == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.showOffList;
      LinearLayout showOffList = ViewBindings.findChildViewById(rootView, id);
      if (showOffList == null) {
        break missingId;
      }

      id = R.id.showOnfList;
      LinearLayout showOnfList = ViewBindings.findChildViewById(rootView, id);
      if (showOnfList == null) {
        break missingId;
      }

      id = R.id.spfeesId;
      Spinner spfeesId = ViewBindings.findChildViewById(rootView, id);
      if (spfeesId == null) {
        break missingId;
      }

      id = R.id.sppaymentModeId;
      Spinner sppaymentModeId = ViewBindings.findChildViewById(rootView, id);
      if (sppaymentModeId == null) {
        break missingId;
      }

      id = R.id.spterm;
      Spinner spterm = ViewBindings.findChildViewById(rootView, id);
      if (spterm == null) {
        break missingId;
      }

      id = R.id.spyear;
      Spinner spyear = ViewBindings.findChildViewById(rootView, id);
      if (spyear == null) {
        break missingId;
      }

      id = R.id.txtBackID;
      TextView txtBackID = ViewBindings.findChildViewById(rootView, id);
      if (txtBackID == null) {
        break missingId;
      }

      id = R.id.txtFeesPaidID;
      TextView txtFeesPaidID = ViewBindings.findChildViewById(rootView, id);
      if (txtFeesPaidID == null) {
        break missingId;
      }

      id = R.id.txtLinearView;
      TextView txtLinearView = ViewBindings.findChildViewById(rootView, id);
      if (txtLinearView == null) {
        break missingId;
      }

      id = R.id.txterror;
      TextView txterror = ViewBindings.findChildViewById(rootView, id);
      if (txterror == null) {
        break missingId;
      }

      id = R.id.txtexpectedamount;
      TextView txtexpectedamount = ViewBindings.findChildViewById(rootView, id);
      if (txtexpectedamount == null) {
        break missingId;
      }

      id = R.id.txtpaidamount;
      TextView txtpaidamount = ViewBindings.findChildViewById(rootView, id);
      if (txtpaidamount == null) {
        break missingId;
      }

      id = R.id.txtremainamount;
      TextView txtremainamount = ViewBindings.findChildViewById(rootView, id);
      if (txtremainamount == null) {
        break missingId;
      }

      // Reached only when no check broke out of the block, so every argument is a found view.
      return new ActivityOfflinePaymentBinding((LinearLayout) rootView, ListViewCatalog, btnAddMore,
          btnFinish, btnPrint, btnclose, btnsave, countAllFees, feeAmount, lnlAllFees, lnlBack,
          lnlBasic, lnlButtons, lnlForm, lnlSuccess, lnlcontent, prb, showOffList, showOnfList,
          spfeesId, sppaymentModeId, spterm, spyear, txtBackID, txtFeesPaidID, txtLinearView,
          txterror, txtexpectedamount, txtpaidamount, txtremainamount);
    }
    // Turns the numeric id into its resource name so the message names the view, for example
    // "com.syterex.somanet:id/btnPrint" when the print button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException instead if id has no resource name, so
    // this message is built only for ids that have one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
