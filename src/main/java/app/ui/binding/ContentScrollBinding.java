/*
 * Binds the views of the fragment_routine_scroll layout, mixing direct views with four nested
 * bindings for the header, the footer, the relative buttons and the loading placeholder. Callers
 * either inflate the layout or pass an existing root to bind. bind finds each id in sequence,
 * wraps a nested root in its own binding as soon as it is found, and throws a NullPointerException
 * naming the first missing id. The root is cast to LinearLayout only when the object is built,
 * after every lookup has passed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.R;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

public final class ContentScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final RecyclerView alertList;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView recommendedList;

  /**
   * Wraps the view with id header.
   */
  @NonNull
  public final ImageTilesBinding headerBinding;

  @NonNull
  public final FooterBinding footerBinding;

  @NonNull
  public final TextView claimNumber;

  /**
   * Built by RelativeButtonsBinding.bind, from this package, out of the view with id
   * relative_buttons.
   */
  @NonNull
  public final RelativeButtonsBinding relativeButtons;

  /**
   * Built by FrameLayoutBinding.bind from the view with id loading.
   */
  @NonNull
  public final FrameLayoutBinding loadingShimmer;

  @NonNull
  public final TextView claimStatus;

  /**
   * Typed as a plain View, so any widget-specific call needs a cast by the caller.
   */
  @NonNull
  public final View dangersProgress;

  /**
   * Holds the view with id button_success_background, a SpannableTextView.
   */
  @NonNull
  public final SpannableTextView buttonSuccessBackground;

  private ContentScrollBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView scrollContainer, @NonNull RecyclerView alertList,
      @NonNull LinearLayout contentContainer, @NonNull RecyclerView recommendedList,
      @NonNull ImageTilesBinding headerBinding, @NonNull FooterBinding footerBinding,
      @NonNull TextView claimNumber, @NonNull RelativeButtonsBinding relativeButtons,
      @NonNull FrameLayoutBinding loadingShimmer, @NonNull TextView claimStatus,
      @NonNull View dangersProgress, @NonNull SpannableTextView buttonSuccessBackground) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
    this.alertList = alertList;
    this.contentContainer = contentContainer;
    this.recommendedList = recommendedList;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.claimNumber = claimNumber;
    this.relativeButtons = relativeButtons;
    this.loadingShimmer = loadingShimmer;
    this.claimStatus = claimStatus;
    this.dangersProgress = dangersProgress;
    this.buttonSuccessBackground = buttonSuccessBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding by hand means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_routine_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.alert_list;
      RecyclerView alertList = ViewBindings.findChildViewById(rootView, id);
      if (alertList == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.recommended_list;
      RecyclerView recommendedList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedList == null) {
        break missingId;
      }

      id = R.id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup. A failure inside it comes from
      // ImageTilesBinding itself, so a missing child of the header is reported before footer or
      // any later id here is checked.
      ImageTilesBinding binding_headerBinding = ImageTilesBinding.bind(headerBinding);

      id = R.id.footer;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      FooterBinding binding_footerBinding = FooterBinding.bind(footerBinding);

      id = R.id.claim_number;
      TextView claimNumber = ViewBindings.findChildViewById(rootView, id);
      if (claimNumber == null) {
        break missingId;
      }

      id = R.id.relative_buttons;
      View relativeButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativeButtons == null) {
        break missingId;
      }
      // Same pattern as the header: the found view is wrapped at once, and any check inside
      // RelativeButtonsBinding runs before loading and the ids after it are looked up.
      RelativeButtonsBinding binding_relativeButtons = RelativeButtonsBinding.bind(relativeButtons);

      id = R.id.loading;
      View loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }
      FrameLayoutBinding binding_loadingShimmer = FrameLayoutBinding.bind(loadingShimmer);

      id = R.id.claim_status;
      TextView claimStatus = ViewBindings.findChildViewById(rootView, id);
      if (claimStatus == null) {
        break missingId;
      }

      id = R.id.dangers_progress;
      View dangersProgress = ViewBindings.findChildViewById(rootView, id);
      if (dangersProgress == null) {
        break missingId;
      }

      id = R.id.button_success_background;
      SpannableTextView buttonSuccessBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuccessBackground == null) {
        break missingId;
      }

      // The root is cast last, so a root of the wrong type is reported only after every required
      // child has been found.
      return new ContentScrollBinding((LinearLayout) rootView, scrollContainer, alertList,
          contentContainer, recommendedList, binding_headerBinding, binding_footerBinding,
          claimNumber, binding_relativeButtons, binding_loadingShimmer, claimStatus,
          dangersProgress, buttonSuccessBackground);
    }
    // Reached only through a break, with id holding the first missing view in lookup order,
    // scroll_container first and button_success_background last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
