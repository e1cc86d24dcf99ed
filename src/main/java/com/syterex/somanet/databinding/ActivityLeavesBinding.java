/*
 * Binds the activity_leaves layout to final fields: a LinearLayout root containing a button, an
 * image view, an inner LinearLayout, a RecyclerView, a SwipeRefreshLayout and two text views.
 * inflate creates the tree and calls bind, which finds the seven views by id in a fixed order. The
 * binding is built only once all seven are found; otherwise bind throws with the name of the first
 * missing id.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityLeavesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnrequest;

  @NonNull
  public final ImageView imgnotif;

  @NonNull
  public final LinearLayout lnlnotif;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtinfo;

  /**
   * Called only from bind, after every argument was checked to be non-null.
   */
  private ActivityLeavesBinding(@NonNull LinearLayout rootView, @NonNull Button btnrequest,
      @NonNull ImageView imgnotif, @NonNull LinearLayout lnlnotif,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView textView3, @NonNull TextView txtinfo) {
    this.rootView = rootView;
    this.btnrequest = btnrequest;
    this.imgnotif = imgnotif;
    this.lnlnotif = lnlnotif;
    this.recyclerView = recyclerView;
    this.swipe = swipe;
    this.textView3 = textView3;
    this.txtinfo = txtinfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeavesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeavesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only sets the root's layout params. The addView call
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_leaves, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeavesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup sets id first, and on a miss the break leaves the block with that id so the
    // throw can name it. For example, a layout without recycler_view reports recycler_view even if
    // swipe is missing too.
    missingId: {
      id = R.id.btnrequest;
      Button btnrequest = ViewBindings.findChildViewById(rootView, id);
      if (btnrequest == null) {
        break missingId;
      }

      id = R.id.imgnotif;
      ImageView imgnotif = ViewBindings.findChildViewById(rootView, id);
      if (imgnotif == null) {
        break missingId;
      }

      id = R.id.lnlnotif;
      LinearLayout lnlnotif = ViewBindings.findChildViewById(rootView, id);
      if (lnlnotif == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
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

      // Reached after all seven lookups succeed. The cast requires the root view itself to be a
      // LinearLayout.
      return new ActivityLeavesBinding((LinearLayout) rootView, btnrequest, imgnotif, lnlnotif,
          recyclerView, swipe, textView3, txtinfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
