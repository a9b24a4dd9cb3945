/*
 * Binds a row whose LinearLayout root holds two text views. bind finds the first label, casts the
 * root, finds the second label, and returns the binding or throws a NullPointerException naming
 * the missing label's ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class TwoLabelRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself under another name, set by the cast in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  private TwoLabelRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label1,
      @NonNull LinearLayout container, @NonNull TextView label2) {
    this.rootView = rootView;
    this.label1 = label1;
    this.container = container;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelRowBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.twoLabelRowLabel1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      // If label1 is missing this cast never runs; if the root is not a LinearLayout, it throws
      // before label2 is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.twoLabelRowLabel2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      return new TwoLabelRowBinding((LinearLayout) rootView, label1, container, label2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
