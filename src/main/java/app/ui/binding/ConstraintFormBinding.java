/*
 * Binds a form layout rooted at a ConstraintLayout that holds an action button and three labels.
 * Both inflate overloads inflate the form resource and hand its root to bind; the one-argument
 * overload passes no parent and does not attach. bind looks up the four children in a fixed order
 * and builds the holder, or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ConstraintFormBinding implements ViewBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  private ConstraintFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView thirdLabel, @NonNull ConstraintLayout container,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.thirdLabel = thirdLabel;
    this.container = container;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The order is action, then the first, second and third label. With only the second and third
   * labels absent, the message names the second label's id.
   */
  @NonNull
  public static ConstraintFormBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also missing.
      ConstraintLayout container = (ConstraintLayout) view;

      id = ViewIds.constraintFormAction;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.constraintFormFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(view, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.constraintFormSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(view, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.constraintFormThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(view, id);
      if (thirdLabel == null) {
        break missingId;
      }

      return new ConstraintFormBinding(container, actionButton, thirdLabel, container,
          firstLabel, secondLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A null parent means the root gets no layout params from a parent and is never attached.
   */
  @NonNull
  public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the form root that bind expects.
    // A parent, when given, only supplies layout params.
    View root = inflater.inflate(ResourceIds2.constraintForm, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return ConstraintFormBinding.bind(root);
  }
}
