/*
 * Holds typed references to eleven views of the activity_payment layout, found under a
 * LinearLayout root. inflate builds the view tree and passes its root to bind, and bind can also
 * be called on a root inflated elsewhere. bind searches for the views in field order and
 * constructs the object only after all eleven are found, so no public field of an instance is
 * null; the first missing id ends the search and is reported in a NullPointerException.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast to LinearLayout happens in bind after every child view
   * has been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnclose;

  @NonNull
  public final Button btnnotify;

  @NonNull
  public final LinearLayout lnlcontent;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final Spinner spterm;

  @NonNull
  public final Spinner spyear;

  @NonNull
  public final TextView txterror;

  @NonNull
  public final TextView txtexpectedamount;

  @NonNull
  public final TextView txtpaidamount;

  @NonNull
  public final TextView txtremainamount;

  @NonNull
  public final TextView txttransport;

  /**
   * Only bind calls this, and only after each lookup returned a view; it just stores the
   * arguments.
   */
  private ActivityPaymentBinding(@NonNull LinearLayout rootView, @NonNull Button btnclose,
      @NonNull Button btnnotify, @NonNull LinearLayout lnlcontent, @NonNull ProgressBar prb,
      @NonNull Spinner spterm, @NonNull Spinner spyear, @NonNull TextView txterror,
      @NonNull TextView txtexpectedamount, @NonNull TextView txtpaidamount,
      @NonNull TextView txtremainamount, @NonNull TextView txttransport) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.btnnotify = btnnotify;
    this.lnlcontent = lnlcontent;
    this.prb = prb;
    this.spterm = spterm;
    this.spyear = spyear;
    this.txterror = txterror;
    this.txtexpectedamount = txtexpectedamount;
    this.txtpaidamount = txtpaidamount;
    this.txtremainamount = txtremainamount;
    this.txttransport = txttransport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so the layout's own root comes back
    // and not the parent; a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // attachToParent true with a null parent reaches addView on null, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Because id is assigned before each search, a break leaves it holding the first missing id,
    // for example R.id.spterm if btnclose through prb were found but spterm was not.
    missingId: {
      id = R.id.btnclose;
      Button btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.btnnotify;
      Button btnnotify = ViewBindings.findChildViewById(rootView, id);
      if (btnnotify == null) {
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

      id = R.id.txttransport;
      TextView txttransport = ViewBindings.findChildViewById(rootView, id);
      if (txttransport == null) {
        break missingId;
      }

      // Runs only when all eleven lookups returned a view; a root that is not a LinearLayout fails
      // at this cast.
      return new ActivityPaymentBinding((LinearLayout) rootView, btnclose, btnnotify, lnlcontent,
          prb, spterm, spyear, txterror, txtexpectedamount, txtpaidamount, txtremainamount,
          txttransport);
    }
    // Looks up the resource name of the missing id so the message names the view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
