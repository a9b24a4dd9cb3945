/*
 * Binds the description flex layout, whose LinearLayout root holds title, subtitle, value and
 * status texts, a progress bar, a custom flexbox and a ConstraintLayout container with a barrier
 * and a guideline. inflate turns the layout resource into a view tree and passes it to bind. bind
 * looks up nine children by id, reuses the root as contentLayout, and builds the binding through
 * the private constructor. Lookups run in a fixed order and stop at the first absent id, which is
 * then named in the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.bankingcommon.presentation.base.WrapDescriptionFirstFlexbox;

public final class DescriptionFlexBinding implements ViewBinding {
  /**
   * Returned by getRoot; contentLayout refers to the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView value;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView status;

  @NonNull
  public final WrapDescriptionFirstFlexbox flexbox;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout contentLayout;

  private DescriptionFlexBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull ConstraintLayout container, @NonNull TextView subtitle, @NonNull TextView value,
      @NonNull ProgressBar progressBar, @NonNull TextView status,
      @NonNull WrapDescriptionFirstFlexbox flexbox, @NonNull Barrier barrier,
      @NonNull Guideline guideline, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.subtitle = subtitle;
    this.value = value;
    this.progressBar = progressBar;
    this.status = status;
    this.flexbox = flexbox;
    this.barrier = barrier;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionFlexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so layout params can be built from it; attach is false because
    // attaching is handled by the explicit addView below.
    View root = inflater.inflate(ResourceIds2.descriptionFlexLayout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionFlexBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // A null result from any lookup breaks out of this block, so the return is skipped and the
    // code below reports whichever id was assigned last.
    missingId: {
      id = ViewIds.descriptionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.descriptionContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.descriptionSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.descriptionValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ViewIds.descriptionProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.descriptionStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.descriptionFlexbox;
      WrapDescriptionFirstFlexbox flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = ViewIds.descriptionBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.descriptionGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // No lookup here because the root is reused; a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new DescriptionFlexBinding((LinearLayout) rootView, title, container, subtitle, value,
          progressBar, status, flexbox, barrier, guideline, contentLayout);
    }
    // getResourceName turns the int id into its full resource name; a missing status view, for
    // instance, yields the name behind ViewIds.descriptionStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
