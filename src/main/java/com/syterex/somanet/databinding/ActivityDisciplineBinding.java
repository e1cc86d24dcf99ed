/*
 * Binds the activity_discipline layout to final fields: a LinearLayout root holding a button, a
 * check box, three edit texts, two inner LinearLayouts, a progress bar and a spinner. inflate
 * builds the view tree and passes it to bind. bind looks up all nine views by id before calling
 * the private constructor, so a binding is either complete or never created.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityDisciplineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnsave;

  @NonNull
  public final CheckBox chknotify;

  @NonNull
  public final EditText etxtmarks;

  @NonNull
  public final EditText etxtreason;

  @NonNull
  public final EditText etxtterm;

  @NonNull
  public final LinearLayout lnlmarks;

  @NonNull
  public final LinearLayout lnlnotify;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final Spinner sptype;

  /**
   * Private, so bind is the only way in, and each argument has already passed a null check.
   */
  private ActivityDisciplineBinding(@NonNull LinearLayout rootView, @NonNull Button btnsave,
      @NonNull CheckBox chknotify, @NonNull EditText etxtmarks, @NonNull EditText etxtreason,
      @NonNull EditText etxtterm, @NonNull LinearLayout lnlmarks, @NonNull LinearLayout lnlnotify,
      @NonNull ProgressBar prb, @NonNull Spinner sptype) {
    this.rootView = rootView;
    this.btnsave = btnsave;
    this.chknotify = chknotify;
    this.etxtmarks = etxtmarks;
    this.etxtreason = etxtreason;
    this.etxtterm = etxtterm;
    this.lnlmarks = lnlmarks;
    this.lnlnotify = lnlnotify;
    this.prb = prb;
    this.sptype = sptype;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisciplineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root is returned detached and must be added to a window or
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisciplineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to addView below, so the inflater
    // never adds the root by itself.
    View root = inflater.inflate(R.layout.activity_discipline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisciplineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this labelled block and skips the constructor call. id keeps
    // the id that failed, so the code after the block can report it.
    missingId: {
      id = R.id.btnsave;
      Button btnsave = ViewBindings.findChildViewById(rootView, id);
      if (btnsave == null) {
        break missingId;
      }

      id = R.id.chknotify;
      CheckBox chknotify = ViewBindings.findChildViewById(rootView, id);
      if (chknotify == null) {
        break missingId;
      }

      id = R.id.etxtmarks;
      EditText etxtmarks = ViewBindings.findChildViewById(rootView, id);
      if (etxtmarks == null) {
        break missingId;
      }

      id = R.id.etxtreason;
      EditText etxtreason = ViewBindings.findChildViewById(rootView, id);
      if (etxtreason == null) {
        break missingId;
      }

      id = R.id.etxtterm;
      EditText etxtterm = ViewBindings.findChildViewById(rootView, id);
      if (etxtterm == null) {
        break missingId;
      }

      id = R.id.lnlmarks;
      LinearLayout lnlmarks = ViewBindings.findChildViewById(rootView, id);
      if (lnlmarks == null) {
        break missingId;
      }

      id = R.id.lnlnotify;
      LinearLayout lnlnotify = ViewBindings.findChildViewById(rootView, id);
      if (lnlnotify == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.sptype;
      Spinner sptype = ViewBindings.findChildViewById(rootView, id);
      if (sptype == null) {
        break missingId;
      }

      // All nine views were found at this point. The cast also requires the root of the tree to be
      // a LinearLayout.
      return new ActivityDisciplineBinding((LinearLayout) rootView, btnsave, chknotify, etxtmarks,
          etxtreason, etxtterm, lnlmarks, lnlnotify, prb, sptype);
    }
    // Only the first missing id in lookup order is named: with prb and sptype both absent, the
    // message mentions prb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
