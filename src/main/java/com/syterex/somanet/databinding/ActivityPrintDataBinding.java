/*
 * Wraps the inflated activity_print_data layout, exposing its LinearLayout root and the single
 * btnPrint button. inflate builds the tree and hands it to bind, which resolves btnPrint by id and
 * only then runs the private constructor.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class ActivityPrintDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrint;

  private ActivityPrintDataBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrint) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_print_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintDataBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed: the single lookup is checked
    // directly and fails on the spot.
    int id = R.id.btnPrint;
    Button btnPrint = ViewBindings.findChildViewById(rootView, id);
    if (btnPrint == null) {
      // The message uses the full resource name of btnPrint instead of the bare integer id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityPrintDataBinding((LinearLayout) rootView, btnPrint);
  }
}
