/*
 * Binds the amount-row layout to typed fields. inflate builds the view tree from
 * LayoutIds.amountRow and hands its root to bind. bind finds the date, description, image and
 * amount views below that root and stores them, with the root, in one object whose fields cannot
 * be reassigned. bind can also be called on its own, for a root inflated elsewhere. A missing
 * child ends the bind with a NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class AmountRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView amountImageView;

  @NonNull
  public final TextView amountTextView;

  private AmountRowBinding(@NonNull LinearLayout rootView, @NonNull TextView dateView,
      @NonNull TextView descriptionTextView, @NonNull ImageView amountImageView,
      @NonNull TextView amountTextView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.descriptionTextView = descriptionTextView;
    this.amountImageView = amountImageView;
    this.amountTextView = amountTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // the parent without adding the view to it. If attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.amountRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = ViewIds.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = ViewIds.amountImageView;
      ImageView amountImageView = ViewBindings.findChildViewById(rootView, id);
      if (amountImageView == null) {
        break missingId;
      }

      id = ViewIds.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      // Every lookup found its view by this point. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new AmountRowBinding((LinearLayout) rootView, dateView, descriptionTextView,
          amountImageView, amountTextView);
    }
    // Example: dateView and descriptionTextView exist but amountImageView does not. id still holds
    // ViewIds.amountImageView, so the message ends with that id's resource name and amountTextView
    // is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
