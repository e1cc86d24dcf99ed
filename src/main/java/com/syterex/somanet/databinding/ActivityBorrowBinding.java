/*
 * Binds the activity_borrow layout, rooted at a LinearLayout, to nine typed fields: a button, two
 * EditTexts, a nested LinearLayout, a progress bar, an AppCompat SearchView and three text views.
 * inflate creates the tree and passes its root to bind, which looks up each id in turn and builds
 * the holder only when all of them are present. A missing id stops binding with a
 * NullPointerException naming that id, so no instance ever has a null field.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityBorrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText bwDateFrom;

  @NonNull
  public final EditText bwDateTo;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ProgressBar prb;

  /**
   * This is the AppCompat SearchView, not android.widget.SearchView. The lookup result is cast to
   * this type, so a framework SearchView under this id would fail with ClassCastException.
   */
  @NonNull
  public final SearchView srchbook;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtauthor;

  @NonNull
  public final TextView txttitle;

  /**
   * Called only from bind, after every argument has been checked as non-null.
   */
  private ActivityBorrowBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText bwDateFrom, @NonNull EditText bwDateTo, @NonNull LinearLayout item,
      @NonNull ProgressBar prb, @NonNull SearchView srchbook, @NonNull TextView textView3,
      @NonNull TextView txtauthor, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.bwDateFrom = bwDateFrom;
    this.bwDateTo = bwDateTo;
    this.item = item;
    this.prb = prb;
    this.srchbook = srchbook;
    this.textView3 = textView3;
    this.txtauthor = txtauthor;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBorrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBorrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result as the inflated root. When attachToParent is true, the root is added
    // to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_borrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBorrowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The field name bwDateFrom differs from the id bw_date_from; a rename on either side must
      // keep this lookup id matching the layout.
      id = R.id.bw_date_from;
      EditText bwDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (bwDateFrom == null) {
        break missingId;
      }

      id = R.id.bw_date_to;
      EditText bwDateTo = ViewBindings.findChildViewById(rootView, id);
      if (bwDateTo == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.srchbook;
      SearchView srchbook = ViewBindings.findChildViewById(rootView, id);
      if (srchbook == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.txtauthor;
      TextView txtauthor = ViewBindings.findChildViewById(rootView, id);
      if (txtauthor == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // The root cast happens after all nine lookups; a root that is not a LinearLayout would
      // throw ClassCastException here, not the missing-view exception.
      return new ActivityBorrowBinding((LinearLayout) rootView, btnSave, bwDateFrom, bwDateTo, item,
          prb, srchbook, textView3, txtauthor, txttitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
