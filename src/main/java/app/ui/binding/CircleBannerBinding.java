/*
 * Turns the circle-banner layout into an object with typed, public references to its widgets, so
 * callers don't repeat view lookups. inflate builds the view tree from
 * ResourceIds2.circleBannerLayout and passes its root to bind. bind resolves every required child
 * in a fixed order and wraps the section and toolbar includes in their own bindings. It then
 * either returns a filled, immutable instance or throws, naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.SectionBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class CircleBannerBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to LinearLayout, so getRoot returns
   * that same object and not a copy or a lookup result.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleBanner circleBanner;

  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final ConstraintLayout bannerContent;

  @NonNull
  public final TextView bannerText;

  /**
   * Nested binding for the included section layout. bind builds it from the view found under
   * ViewIds.section once that lookup has passed its null check.
   */
  @NonNull
  public final SectionBinding section;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final Button detailButton;

  /**
   * Nested binding for the included toolbar. bind builds it with ToolbarBinding2.bind from the
   * view found under ViewIds.toolbar.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final RelativeLayout detailContainer;

  @NonNull
  public final TextView detailText;

  /**
   * Private, so instances come only from bind, which has already checked each view argument for
   * null before calling this.
   */
  private CircleBannerBinding(@NonNull final LinearLayout rootView, @NonNull final CircleBanner circleBanner,
      @NonNull final CardView bannerCard, @NonNull final ConstraintLayout bannerContent,
      @NonNull final TextView bannerText, @NonNull final SectionBinding section,
      @NonNull final TextView detailTitle, @NonNull final ImageView detailImage, @NonNull final Button detailButton,
      @NonNull final ToolbarBinding2 toolbar, @NonNull final RelativeLayout detailContainer,
      @NonNull final TextView detailText) {
    this.rootView = rootView;
    this.circleBanner = circleBanner;
    this.bannerCard = bannerCard;
    this.bannerContent = bannerContent;
    this.bannerText = bannerText;
    this.section = section;
    this.detailTitle = detailTitle;
    this.detailImage = detailImage;
    this.detailButton = detailButton;
    this.toolbar = toolbar;
    this.detailContainer = detailContainer;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleBannerBinding bind(@NonNull final View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before searching, so a break
    // leaves it naming exactly the view that was absent.
    int id;
    // A null lookup breaks out of this labeled block to the error path after it. Reaching the
    // return means all eleven children were found.
    missingId: {
      id = ViewIds.circleBanner;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. A
      // null result means no view with this ID exists below the root.
      final CircleBanner circleBanner = ViewBindings.findChildViewById(rootView, id);
      if (circleBanner == null) {
        break missingId;
      }

      id = ViewIds.bannerCard;
      final CardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = ViewIds.bannerContent;
      final ConstraintLayout bannerContent = ViewBindings.findChildViewById(rootView, id);
      if (bannerContent == null) {
        break missingId;
      }

      id = ViewIds.bannerText;
      final TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = ViewIds.section;
      final View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      // The section view reaches its own binding only after the null check above, so
      // SectionBinding.bind is never handed null from here.
      final SectionBinding sectionBinding = SectionBinding.bind(sectionView);

      id = ViewIds.detailTitle;
      final TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = ViewIds.detailImage;
      final ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = ViewIds.detailButton;
      final Button detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      final View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      final ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(toolbarView);

      id = ViewIds.detailContainer;
      final RelativeLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      final TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new CircleBannerBinding((LinearLayout) rootView, circleBanner, bannerCard, bannerContent, bannerText, sectionBinding, detailTitle, detailImage, detailButton, toolbarBinding, detailContainer, detailText);
    }
    // Converts the numeric ID left by the failed step into its resource name, so the message reads
    // as a layout ID rather than a raw integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CircleBannerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root, not the
    // parent. Passing parent still lets the inflater build layout params for that root from it.
    final View root = inflater.inflate(ResourceIds2.circleBannerLayout, parent, false);
    // Attaching is done by hand afterwards. When attachToParent is true, parent must be non-null,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static CircleBannerBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }
}
