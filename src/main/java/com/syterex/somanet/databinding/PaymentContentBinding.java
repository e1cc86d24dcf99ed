/*
 * Gives typed access to the payment_content layout, a LinearLayout root with one TextView child.
 * inflate creates the tree and passes it to bind, which finds txtcontent by id and wraps both
 * views.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class PaymentContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtcontent;

  private PaymentContentBinding(@NonNull LinearLayout rootView, @NonNull TextView txtcontent) {
    this.rootView = rootView;
    this.txtcontent = txtcontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflation. A true flag with a null parent fails at addView
    // with NullPointerException.
    View root = inflater.inflate(R.layout.payment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentContentBinding bind(@NonNull View rootView) {
    int id;
    // Even with one lookup, the labelled block keeps id set for the error path. If txtcontent is
    // absent, the break skips construction and the resource name of R.id.txtcontent goes into the
    // NullPointerException.
    missingId: {
      id = R.id.txtcontent;
      TextView txtcontent = ViewBindings.findChildViewById(rootView, id);
      if (txtcontent == null) {
        break missingId;
      }

      return new PaymentContentBinding((LinearLayout) rootView, txtcontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
