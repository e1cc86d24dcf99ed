/*
 * Wraps the inflated activity_request layout, holding typed references to its LinearLayout root
 * and 13 child views: a button, an image, two nested layouts, five edit texts, a spinner, a
 * progress bar and two text views. inflate builds the tree from the layout and forwards it to
 * bind, which resolves each id in a fixed order and stops with an exception at the first one not
 * found. Only after every lookup succeeds does the private constructor store the views, so a
 * binding never holds a null field.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imgnotif;

  @NonNull
  public final LinearLayout item;

  /**
   * Fields use camelCase while the lookups in bind use the underscored ids, so layAddress is
   * filled from R.id.lay_address and layDateFrom from R.id.lay_date_from.
   */
  @NonNull
  public final EditText layAddress;

  @NonNull
  public final EditText layDateFrom;

  @NonNull
  public final EditText layDateTo;

  @NonNull
  public final EditText layDays;

  @NonNull
  public final EditText layReason;

  /**
   * layType is a Spinner, unlike the other five lay fields, which are all EditText.
   */
  @NonNull
  public final Spinner layType;

  @NonNull
  public final LinearLayout lnlnotif;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtinfo;

  private ActivityRequestBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ImageView imgnotif, @NonNull LinearLayout item, @NonNull EditText layAddress,
      @NonNull EditText layDateFrom, @NonNull EditText layDateTo, @NonNull EditText layDays,
      @NonNull EditText layReason, @NonNull Spinner layType, @NonNull LinearLayout lnlnotif,
      @NonNull ProgressBar prb, @NonNull TextView textView3, @NonNull TextView txtinfo) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgnotif = imgnotif;
    this.item = item;
    this.layAddress = layAddress;
    this.layDateFrom = layDateFrom;
    this.layDateTo = layDateTo;
    this.layDays = layDays;
    this.layReason = layReason;
    this.layType = layType;
    this.lnlnotif = lnlnotif;
    this.prb = prb;
    this.textView3 = textView3;
    this.txtinfo = txtinfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the returned view is the layout's own root; if
   * attachToParent is true, parent must not be null because addView is called on it.
   */
  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one absent breaks out with its id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if both lay_date_from and
      // lay_date_to are missing, the exception names lay_date_from because it is checked first.
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgnotif;
      ImageView imgnotif = ViewBindings.findChildViewById(rootView, id);
      if (imgnotif == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.lay_address;
      EditText layAddress = ViewBindings.findChildViewById(rootView, id);
      if (layAddress == null) {
        break missingId;
      }

      id = R.id.lay_date_from;
      EditText layDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (layDateFrom == null) {
        break missingId;
      }

      id = R.id.lay_date_to;
      EditText layDateTo = ViewBindings.findChildViewById(rootView, id);
      if (layDateTo == null) {
        break missingId;
      }

      id = R.id.lay_days;
      EditText layDays = ViewBindings.findChildViewById(rootView, id);
      if (layDays == null) {
        break missingId;
      }

      id = R.id.lay_reason;
      EditText layReason = ViewBindings.findChildViewById(rootView, id);
      if (layReason == null) {
        break missingId;
      }

      id = R.id.lay_type;
      Spinner layType = ViewBindings.findChildViewById(rootView, id);
      if (layType == null) {
        break missingId;
      }

      id = R.id.lnlnotif;
      LinearLayout lnlnotif = ViewBindings.findChildViewById(rootView, id);
      if (lnlnotif == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.txtinfo;
      TextView txtinfo = ViewBindings.findChildViewById(rootView, id);
      if (txtinfo == null) {
        break missingId;
      }

      // The five EditText arguments are interchangeable by type, so reordering them here would
      // compile yet swap the views; the order must match the constructor's parameters.
      return new ActivityRequestBinding((LinearLayout) rootView, btnSave, imgnotif, item,
          layAddress, layDateFrom, layDateTo, layDays, layReason, layType, lnlnotif, prb, textView3,
          txtinfo);
    }
    // Turns the id left by the failed lookup into its resource name, ending in an entry such as
    // lay_reason, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
