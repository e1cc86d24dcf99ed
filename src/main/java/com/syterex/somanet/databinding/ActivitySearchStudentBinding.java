/*
 * Wraps the inflated activity_search_student layout with typed references to its LinearLayout root
 * and ten child views: a button, a checkbox, two images, two nested layouts, a list view, a
 * progress bar, a search view and a text view. inflate turns the layout into views and hands the
 * new root to bind, which checks each id in order and throws at the first absent one; only a full
 * set reaches the private constructor.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivitySearchStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnsearch;

  @NonNull
  public final CheckBox chksearchtype;

  @NonNull
  public final ImageView imageView06;

  @NonNull
  public final ImageView imgswipe;

  @NonNull
  public final LinearLayout lnlsearch;

  @NonNull
  public final LinearLayout lnlwarning;

  @NonNull
  public final ListView lvstudent;

  @NonNull
  public final ProgressBar prb;

  /**
   * srchstudent is the AndroidX AppCompat SearchView, not android.widget.SearchView, so a
   * framework SearchView in the layout would fail the implicit cast in bind with
   * ClassCastException.
   */
  @NonNull
  public final SearchView srchstudent;

  @NonNull
  public final TextView txterror;

  private ActivitySearchStudentBinding(@NonNull LinearLayout rootView, @NonNull Button btnsearch,
      @NonNull CheckBox chksearchtype, @NonNull ImageView imageView06, @NonNull ImageView imgswipe,
      @NonNull LinearLayout lnlsearch, @NonNull LinearLayout lnlwarning, @NonNull ListView lvstudent,
      @NonNull ProgressBar prb, @NonNull SearchView srchstudent, @NonNull TextView txterror) {
    this.rootView = rootView;
    this.btnsearch = btnsearch;
    this.chksearchtype = chksearchtype;
    this.imageView06 = imageView06;
    this.imgswipe = imgswipe;
    this.lnlsearch = lnlsearch;
    this.lnlwarning = lnlwarning;
    this.lvstudent = lvstudent;
    this.prb = prb;
    this.srchstudent = srchstudent;
    this.txterror = txterror;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root element are not resolved against a
    // container until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the root of activity_search_student itself, which is
    // what bind needs; attaching to parent, when requested, happens in the next step.
    View root = inflater.inflate(R.layout.activity_search_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchStudentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one absent breaks out with its id.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters, starting with btnsearch; when
      // btnsearch is present but chksearchtype is absent, id holds R.id.chksearchtype at the
      // break.
      id = R.id.btnsearch;
      Button btnsearch = ViewBindings.findChildViewById(rootView, id);
      if (btnsearch == null) {
        break missingId;
      }

      id = R.id.chksearchtype;
      CheckBox chksearchtype = ViewBindings.findChildViewById(rootView, id);
      if (chksearchtype == null) {
        break missingId;
      }

      id = R.id.imageView06;
      ImageView imageView06 = ViewBindings.findChildViewById(rootView, id);
      if (imageView06 == null) {
        break missingId;
      }

      id = R.id.imgswipe;
      ImageView imgswipe = ViewBindings.findChildViewById(rootView, id);
      if (imgswipe == null) {
        break missingId;
      }

      id = R.id.lnlsearch;
      LinearLayout lnlsearch = ViewBindings.findChildViewById(rootView, id);
      if (lnlsearch == null) {
        break missingId;
      }

      id = R.id.lnlwarning;
      LinearLayout lnlwarning = ViewBindings.findChildViewById(rootView, id);
      if (lnlwarning == null) {
        break missingId;
      }

      id = R.id.lvstudent;
      ListView lvstudent = ViewBindings.findChildViewById(rootView, id);
      if (lvstudent == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.srchstudent;
      SearchView srchstudent = ViewBindings.findChildViewById(rootView, id);
      if (srchstudent == null) {
        break missingId;
      }

      id = R.id.txterror;
      TextView txterror = ViewBindings.findChildViewById(rootView, id);
      if (txterror == null) {
        break missingId;
      }

      // Reached only after all ten views are found; the cast assumes the layout's root element is
      // a LinearLayout.
      return new ActivitySearchStudentBinding((LinearLayout) rootView, btnsearch, chksearchtype,
          imageView06, imgswipe, lnlsearch, lnlwarning, lvstudent, prb, srchstudent, txterror);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported; views later in the order are never checked once one
    // lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
