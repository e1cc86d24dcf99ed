/*
 * Gives typed access to the six required views of the activity_start_transport layout: one Button,
 * one ProgressBar, three Spinners and one TextView. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each id in a fixed order and either returns a filled
 * instance or throws, naming the first id it could not find.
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

public final class ActivityStartTransportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnstart;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final Spinner spbus;

  @NonNull
  public final Spinner sproutes;

  @NonNull
  public final Spinner spway;

  @NonNull
  public final TextView txterror;

  /**
   * Private, so bind is the only way to get an instance; each field is assigned here once and is
   * never reassigned.
   */
  private ActivityStartTransportBinding(@NonNull LinearLayout rootView, @NonNull Button btnstart,
      @NonNull ProgressBar prb, @NonNull Spinner spbus, @NonNull Spinner sproutes,
      @NonNull Spinner spway, @NonNull TextView txterror) {
    this.rootView = rootView;
    this.btnstart = btnstart;
    this.prb = prb;
    this.spbus = spbus;
    this.sproutes = sproutes;
    this.spway = spway;
    this.txterror = txterror;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout parameters
    // from parent without adding it. The add happens only on request, and then parent must not be
    // null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_start_transport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartTransportBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Each break jumps past this block with id still set to the lookup that failed, so the lines
    // after it report that view. For example, if btnstart is found but prb is not, the message
    // names prb and the lookups from spbus onward never run.
    missingId: {
      id = R.id.btnstart;
      Button btnstart = ViewBindings.findChildViewById(rootView, id);
      if (btnstart == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.spbus;
      Spinner spbus = ViewBindings.findChildViewById(rootView, id);
      if (spbus == null) {
        break missingId;
      }

      id = R.id.sproutes;
      Spinner sproutes = ViewBindings.findChildViewById(rootView, id);
      if (sproutes == null) {
        break missingId;
      }

      id = R.id.spway;
      Spinner spway = ViewBindings.findChildViewById(rootView, id);
      if (spway == null) {
        break missingId;
      }

      id = R.id.txterror;
      TextView txterror = ViewBindings.findChildViewById(rootView, id);
      if (txterror == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new ActivityStartTransportBinding((LinearLayout) rootView, btnstart, prb, spbus,
          sproutes, spway, txterror);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
