/*
 * Wraps an inflated dispute reason row so callers reach its text view through fields instead of
 * lookups. Both inflate overloads inflate the layout unattached, optionally add it to the parent,
 * and pass the root to bind, which checks for the required text view and fails with its resource
 * name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for one dispute reason row: the tappable row and its reason text. reasonRow is the root
 * itself, so the root must be a LinearLayout.
 */
public final class DisputeReasonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reasonRow;

  @NonNull
  public final TextView reasonText;

  private DisputeReasonItemBinding(@NonNull LinearLayout rootView, @NonNull TextView reasonText) {
    this.rootView = rootView;
    this.reasonRow = rootView;
    this.reasonText = reasonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisputeReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisputeReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the parent's layout params while bind still
    // receives the row, not the parent.
    View root = inflater.inflate(ResourceIds2.disputeReasonItem, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisputeReasonItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.disputeReasonText;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DisputeReasonItemBinding((LinearLayout) rootView, reasonText);
    }
    // Turns the id into its full resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
