/*
 * Gives typed access to a detail layout whose root is a LinearLayout. inflate builds the tree from
 * ResourceIds2.y, and bind resolves twenty-two children by id: thirteen plain views and nine
 * included sections. Each section is wrapped in its own binding class, which resolves that
 * section's inner views. The root is stored twice, as the private root and as bodyLayout. The
 * first missing id ends bind with an exception naming that id, and nothing is built in that case.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.base.presentation.widget.claim.AnimatedClaimProgressBar;

public final class ClaimDetailBinding implements ViewBinding {
  /**
   * This is the same object as bodyLayout; getRoot returns this one, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AnimatedClaimProgressBar progressBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * This is not a separate child: bind assigns the root here, so anything done through bodyLayout
   * acts on the whole layout root.
   */
  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Section fields hold nested bindings, and their views are reached through the nested binding's
   * own fields.
   */
  @NonNull
  public final ConstraintRowBinding headerSection;

  @NonNull
  public final CardBannerBinding footerSection;

  @NonNull
  public final ImageTilesBinding statusSection;

  @NonNull
  public final ConstraintItemBinding detailSection;

  @NonNull
  public final ConstraintIconRowBinding actionSection;

  @NonNull
  public final FooterBinding summarySection;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final FrameLayoutBinding bottomSection;

  @NonNull
  public final ImageTextBinding2 infoSection;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppBarToolbarBinding disclaimerSection;

  /**
   * Only bind builds this, after all twenty-two lookups have passed; the arguments follow the
   * field order.
   */
  private ClaimDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AnimatedClaimProgressBar progressBar, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout bodyLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView amountText,
      @NonNull ImageView iconImage, @NonNull ConstraintRowBinding headerSection,
      @NonNull CardBannerBinding footerSection, @NonNull ImageTilesBinding statusSection,
      @NonNull ConstraintItemBinding detailSection,
      @NonNull ConstraintIconRowBinding actionSection, @NonNull FooterBinding summarySection,
      @NonNull RecyclerView recyclerView, @NonNull View dividerView, @NonNull TextView labelText,
      @NonNull FrameLayoutBinding bottomSection, @NonNull ImageTextBinding2 infoSection,
      @NonNull CardView cardView, @NonNull TextView valueText, @NonNull View separatorView,
      @NonNull AppBarToolbarBinding disclaimerSection) {
    this.rootLayout = rootView;
    this.progressBar = progressBar;
    this.constraintLayout = constraintLayout;
    this.bodyLayout = bodyLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.iconImage = iconImage;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.statusSection = statusSection;
    this.detailSection = detailSection;
    this.actionSection = actionSection;
    this.summarySection = summarySection;
    this.recyclerView = recyclerView;
    this.dividerView = dividerView;
    this.labelText = labelText;
    this.bottomSection = bottomSection;
    this.infoSection = infoSection;
    this.cardView = cardView;
    this.valueText = valueText;
    this.separatorView = separatorView;
    this.disclaimerSection = disclaimerSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ClaimDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself; attaching happens through addView
    // only on request, and it then needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and left unchanged on failure, so the break carries the failing
    // id to the message built after the block. The first missing view ends the search.
    missingId: {
      id = ViewIds.H1;
      // The generic result is assigned without a runtime check inside the call, so a view found
      // under this id but of another class fails with ClassCastException at this assignment, not
      // with the missing-view message.
      AnimatedClaimProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.m5;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root view itself also serves as the body layout.
      LinearLayout bodyLayout = (LinearLayout) rootView;

      // The bodyLayout cast just above needs no lookup or null check. findChildViewById searches
      // only below rootView, so it could not match the root's own id. A root of another type fails
      // at that cast before any of the lookups below run.
      id = ViewIds.n5;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.o5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.v5;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.C5;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.D5;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.vc;
      // Included sections are found as plain Views and passed to the nested binding's bind, which
      // may itself throw for a missing inner view.
      View headerSectionView = ViewBindings.findChildViewById(rootView, id);
      if (headerSectionView == null) {
        break missingId;
      }
      ConstraintRowBinding headerSection = ConstraintRowBinding.bind(headerSectionView);

      id = ViewIds.Mc;
      View footerSectionView = ViewBindings.findChildViewById(rootView, id);
      if (footerSectionView == null) {
        break missingId;
      }
      CardBannerBinding footerSection = CardBannerBinding.bind(footerSectionView);

      // ViewIds.lf and ViewIds.Lm are also looked up by ActionListBinding and WebContentBinding.
      // Each of them wraps the found view in the same binding class as here.
      id = ViewIds.lf;
      View statusSectionView = ViewBindings.findChildViewById(rootView, id);
      if (statusSectionView == null) {
        break missingId;
      }
      ImageTilesBinding statusSection = ImageTilesBinding.bind(statusSectionView);

      id = ViewIds.Mg;
      View detailSectionView = ViewBindings.findChildViewById(rootView, id);
      if (detailSectionView == null) {
        break missingId;
      }
      ConstraintItemBinding detailSection = ConstraintItemBinding.bind(detailSectionView);

      id = ViewIds.Rg;
      View actionSectionView = ViewBindings.findChildViewById(rootView, id);
      if (actionSectionView == null) {
        break missingId;
      }
      ConstraintIconRowBinding actionSection = ConstraintIconRowBinding.bind(actionSectionView);

      // This section uses wj, not the yj id that the other bindings in this package pair with
      // FooterBinding.
      id = ViewIds.wj;
      View summarySectionView = ViewBindings.findChildViewById(rootView, id);
      if (summarySectionView == null) {
        break missingId;
      }
      FooterBinding summarySection = FooterBinding.bind(summarySectionView);

      id = ViewIds.im;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // dividerView and separatorView are kept as plain Views, so only their presence is checked,
      // not their class.
      id = ViewIds.jm;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.km;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.Lm;
      View bottomSectionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSectionView == null) {
        break missingId;
      }
      FrameLayoutBinding bottomSection = FrameLayoutBinding.bind(bottomSectionView);

      id = ViewIds.jr;
      View infoSectionView = ViewBindings.findChildViewById(rootView, id);
      if (infoSectionView == null) {
        break missingId;
      }
      ImageTextBinding2 infoSection = ImageTextBinding2.bind(infoSectionView);

      id = ViewIds.sv;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.vv;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.bw;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ViewIds.Rz;
      View disclaimerSectionView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerSectionView == null) {
        break missingId;
      }
      AppBarToolbarBinding disclaimerSection = AppBarToolbarBinding.bind(disclaimerSectionView);

      // The root is cast again for the private root field; it is the same reference already stored
      // as bodyLayout.
      return new ClaimDetailBinding((LinearLayout) rootView, progressBar, constraintLayout,
          bodyLayout, scrollView, titleText, subtitleText, amountText, iconImage, headerSection,
          footerSection, statusSection, detailSection, actionSection, summarySection, recyclerView,
          dividerView, labelText, bottomSection, infoSection, cardView, valueText, separatorView,
          disclaimerSection);
    }
    // This is reached only through a break. getResourceName converts the failing id into its
    // resource name for the message, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
