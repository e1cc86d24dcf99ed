/*
 * Gives typed access to the views of the library_data_item layout, a LinearLayout holding seven
 * TextViews and one Button. Both inflate overloads build the tree and hand its root to bind, which
 * finds every child by id and passes all of them to the private constructor. bind can also be
 * called on a view already inflated from that layout. All fields are final, so an instance stays
 * tied to one view tree.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

public final class LibraryDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView academicYear;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final TextView bookNbr;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final TextView dFrom;

  @NonNull
  public final TextView dTo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  private LibraryDataItemBinding(@NonNull LinearLayout rootView, @NonNull TextView academicYear,
      @NonNull TextView bookAuthor, @NonNull TextView bookNbr, @NonNull Button btnStatus,
      @NonNull TextView dFrom, @NonNull TextView dTo, @NonNull TextView name,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.academicYear = academicYear;
    this.bookAuthor = bookAuthor;
    this.bookNbr = bookNbr;
    this.btnStatus = btnStatus;
    this.dFrom = dFrom;
    this.dTo = dTo;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params written on the root in XML are dropped and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from that
    // container, while attaching stays under this method's control. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.library_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryDataItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view. Lookups run
    // in a fixed order, and only that first missing id is reported.
    missingId: {
      id = R.id.academic_year;
      TextView academicYear = ViewBindings.findChildViewById(rootView, id);
      if (academicYear == null) {
        break missingId;
      }

      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_nbr;
      TextView bookNbr = ViewBindings.findChildViewById(rootView, id);
      if (bookNbr == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      Button btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.dFrom;
      TextView dFrom = ViewBindings.findChildViewById(rootView, id);
      if (dFrom == null) {
        break missingId;
      }

      id = R.id.dTo;
      TextView dTo = ViewBindings.findChildViewById(rootView, id);
      if (dTo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new LibraryDataItemBinding((LinearLayout) rootView, academicYear, bookAuthor, bookNbr,
          btnStatus, dFrom, dTo, name, status);
    }
    // getResourceName gives the package:type/name form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
