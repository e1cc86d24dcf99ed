/*
 * Wraps the inflated activity_permission layout, holding typed references to its LinearLayout root
 * and to 26 named child views (buttons, a checkbox, edit texts, images, nested layouts, a progress
 * bar and text views), so callers use fields instead of repeated findViewById calls. Instances
 * come only from the static factories: inflate builds the view tree from the layout and hands it
 * to bind, and bind resolves every child by id before the private constructor stores them. Once
 * built, the references are final and are never re-resolved, so they stay tied to the one view
 * tree passed to bind.
 */
package com.syterex.somanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syterex.somanet.R;

/**
 * Implements ViewBinding so generic code can call getRoot() without knowing this layout; being
 * final with a private constructor, it can only be created through bind.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the passed view to LinearLayout, so
   * a layout whose root element has another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is non-null once constructed, because bind refuses to build the
   * binding while any of these views is missing.
   */
  @NonNull
  public final Button btnclose;

  @NonNull
  public final Button btncopy;

  @NonNull
  public final Button btnjustify;

  @NonNull
  public final Button btnsave;

  @NonNull
  public final CheckBox chknotify;

  @NonNull
  public final EditText etxtcomment;

  @NonNull
  public final EditText etxtdestination;

  @NonNull
  public final EditText etxtreason;

  @NonNull
  public final EditText etxtterm;

  @NonNull
  public final ImageView imgleave;

  @NonNull
  public final ImageView imgprint;

  @NonNull
  public final ImageView imgreturn;

  @NonNull
  public final LinearLayout lnljustify;

  @NonNull
  public final LinearLayout lnlnotify;

  @NonNull
  public final LinearLayout lnlpermission;

  @NonNull
  public final LinearLayout lnlprinted;

  @NonNull
  public final LinearLayout lnlviewpermission;

  @NonNull
  public final ProgressBar prb;

  @NonNull
  public final TextView txtleave;

  @NonNull
  public final TextView txtpdestination;

  @NonNull
  public final TextView txtpissued;

  @NonNull
  public final TextView txtpleavetime;

  @NonNull
  public final TextView txtpreason;

  @NonNull
  public final TextView txtpreturntime;

  @NonNull
  public final TextView txtreturn;

  @NonNull
  public final TextView txttitle;

  /**
   * Only stores views that bind has already resolved and does no lookups or null checks itself, so
   * the non-null guarantee rests on bind being its sole caller.
   */
  private ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull Button btnclose,
      @NonNull Button btncopy, @NonNull Button btnjustify, @NonNull Button btnsave,
      @NonNull CheckBox chknotify, @NonNull EditText etxtcomment, @NonNull EditText etxtdestination,
      @NonNull EditText etxtreason, @NonNull EditText etxtterm, @NonNull ImageView imgleave,
      @NonNull ImageView imgprint, @NonNull ImageView imgreturn, @NonNull LinearLayout lnljustify,
      @NonNull LinearLayout lnlnotify, @NonNull LinearLayout lnlpermission,
      @NonNull LinearLayout lnlprinted, @NonNull LinearLayout lnlviewpermission,
      @NonNull ProgressBar prb, @NonNull TextView txtleave, @NonNull TextView txtpdestination,
      @NonNull TextView txtpissued, @NonNull TextView txtpleavetime, @NonNull TextView txtpreason,
      @NonNull TextView txtpreturntime, @NonNull TextView txtreturn, @NonNull TextView txttitle) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.btncopy = btncopy;
    this.btnjustify = btnjustify;
    this.btnsave = btnsave;
    this.chknotify = chknotify;
    this.etxtcomment = etxtcomment;
    this.etxtdestination = etxtdestination;
    this.etxtreason = etxtreason;
    this.etxtterm = etxtterm;
    this.imgleave = imgleave;
    this.imgprint = imgprint;
    this.imgreturn = imgreturn;
    this.lnljustify = lnljustify;
    this.lnlnotify = lnlnotify;
    this.lnlpermission = lnlpermission;
    this.lnlprinted = lnlprinted;
    this.lnlviewpermission = lnlviewpermission;
    this.prb = prb;
    this.txtleave = txtleave;
    this.txtpdestination = txtpdestination;
    this.txtpissued = txtpissued;
    this.txtpleavetime = txtpleavetime;
    this.txtpreason = txtpreason;
    this.txtpreturntime = txtpreturntime;
    this.txtreturn = txtreturn;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, typed as LinearLayout through a covariant
    // override of ViewBinding.getRoot().
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout parameters declared on the layout's root element are not applied
    // until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can create matching layout params, but with attach set to
    // false, so the call returns the new root rather than parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing view throws only after the tree has already
    // been attached to parent.
    return bind(root);
  }

  /**
   * Resolves the 26 ids in a fixed order, from btnclose through txttitle, and returns a binding
   * only when every one is found.
   */
  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one absent breaks out with its id.
    int id;
    // The labeled block gives one exit for failures: success returns from inside it, so control
    // reaches the code after the block only through a break.
    missingId: {
      // id is reassigned before each lookup so that, at any break, it names the view just found
      // missing; for example, if btnclose is found but btncopy is not, id equals R.id.btncopy when
      // the block exits.
      id = R.id.btnclose;
      Button btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.btncopy;
      Button btncopy = ViewBindings.findChildViewById(rootView, id);
      if (btncopy == null) {
        break missingId;
      }

      id = R.id.btnjustify;
      Button btnjustify = ViewBindings.findChildViewById(rootView, id);
      if (btnjustify == null) {
        break missingId;
      }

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

      id = R.id.etxtcomment;
      EditText etxtcomment = ViewBindings.findChildViewById(rootView, id);
      if (etxtcomment == null) {
        break missingId;
      }

      id = R.id.etxtdestination;
      EditText etxtdestination = ViewBindings.findChildViewById(rootView, id);
      if (etxtdestination == null) {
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

      id = R.id.imgleave;
      ImageView imgleave = ViewBindings.findChildViewById(rootView, id);
      if (imgleave == null) {
        break missingId;
      }

      id = R.id.imgprint;
      ImageView imgprint = ViewBindings.findChildViewById(rootView, id);
      if (imgprint == null) {
        break missingId;
      }

      id = R.id.imgreturn;
      ImageView imgreturn = ViewBindings.findChildViewById(rootView, id);
      if (imgreturn == null) {
        break missingId;
      }

      id = R.id.lnljustify;
      LinearLayout lnljustify = ViewBindings.findChildViewById(rootView, id);
      if (lnljustify == null) {
        break missingId;
      }

      id = R.id.lnlnotify;
      LinearLayout lnlnotify = ViewBindings.findChildViewById(rootView, id);
      if (lnlnotify == null) {
        break missingId;
      }

      id = R.id.lnlpermission;
      LinearLayout lnlpermission = ViewBindings.findChildViewById(rootView, id);
      if (lnlpermission == null) {
        break missingId;
      }

      id = R.id.lnlprinted;
      LinearLayout lnlprinted = ViewBindings.findChildViewById(rootView, id);
      if (lnlprinted == null) {
        break missingId;
      }

      id = R.id.lnlviewpermission;
      LinearLayout lnlviewpermission = ViewBindings.findChildViewById(rootView, id);
      if (lnlviewpermission == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      id = R.id.txtleave;
      TextView txtleave = ViewBindings.findChildViewById(rootView, id);
      if (txtleave == null) {
        break missingId;
      }

      id = R.id.txtpdestination;
      TextView txtpdestination = ViewBindings.findChildViewById(rootView, id);
      if (txtpdestination == null) {
        break missingId;
      }

      id = R.id.txtpissued;
      TextView txtpissued = ViewBindings.findChildViewById(rootView, id);
      if (txtpissued == null) {
        break missingId;
      }

      id = R.id.txtpleavetime;
      TextView txtpleavetime = ViewBindings.findChildViewById(rootView, id);
      if (txtpleavetime == null) {
        break missingId;
      }

      id = R.id.txtpreason;
      TextView txtpreason = ViewBindings.findChildViewById(rootView, id);
      if (txtpreason == null) {
        break missingId;
      }

      id = R.id.txtpreturntime;
      TextView txtpreturntime = ViewBindings.findChildViewById(rootView, id);
      if (txtpreturntime == null) {
        break missingId;
      }

      id = R.id.txtreturn;
      TextView txtreturn = ViewBindings.findChildViewById(rootView, id);
      if (txtreturn == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the arguments must follow the constructor's
      // parameter order, since many parameters share a type and a swap would compile yet bind the
      // wrong view.
      return new ActivityPermissionBinding((LinearLayout) rootView, btnclose, btncopy, btnjustify,
          btnsave, chknotify, etxtcomment, etxtdestination, etxtreason, etxtterm, imgleave,
          imgprint, imgreturn, lnljustify, lnlnotify, lnlpermission, lnlprinted, lnlviewpermission,
          prb, txtleave, txtpdestination, txtpissued, txtpleavetime, txtpreason, txtpreturntime,
          txtreturn, txttitle);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the error
    // names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails rather than returning null, so callers of bind and inflate never receive a partly
    // filled binding; only the first missing view is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
