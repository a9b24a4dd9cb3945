/*
 * Maps the scrollable list screen layout to typed references. Some widgets are required and
 * checked; others are optional and fetched without checks. inflate builds the tree from
 * ResourceIds2.recyclerScrollLayout and hands its root to bind. bind checks the required children
 * in order, wraps the image-tiles, section and footer includes in nested bindings, and throws on
 * the first absent one. Once bind succeeds, the private constructor copies those references and
 * also resolves a second group of views straight from the root. bind never checks that second
 * group.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.ImageTilesBinding;
import app.ui.binding.SectionBinding;
import app.ui.collapsingtoolbar.LoadingBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class RecyclerScrollLayoutBinding implements ViewBinding {
  /**
   * The ScrollView root. scrollView below holds the same object, because bind passes the one cast
   * reference for both parameters.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final TextView logoSubtitle;

  @NonNull
  public final CardView logoCard;

  @NonNull
  public final CardView contactCard;

  @NonNull
  public final TextView contactText;

  /**
   * Nested binding for the image-tiles include, built in bind from the view under
   * ViewIds.imageTiles after its null check.
   */
  @NonNull
  public final ImageTilesBinding imageTiles;

  @NonNull
  public final ImageView summaryImage;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final TextView summaryBody;

  @NonNull
  public final ImageView summaryIcon;

  @NonNull
  public final TextView summaryLabel;

  /**
   * Nested binding for the included section layout, created from the view found under
   * ViewIds.section.
   */
  @NonNull
  public final SectionBinding section;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView listTitle;

  /**
   * Same object as rootView. bind casts the root once and passes it twice, so this is not a
   * separate child view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView listRecycler;

  @NonNull
  public final FragmentContainerView listFragmentContainer;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TextView listFooterText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView bottomText;

  /**
   * Nested binding for the footer include, built last in bind from the view under ViewIds.footer.
   */
  @NonNull
  public final FooterBinding footer;

  // The transaction's details (TransactionDetailsActivity), looked up under the root.
  @NonNull
  public final ListHeaderBinding headerBinding;

  /**
   * A second ListHeaderBinding, built from the view under ViewIds.sectionBinding rather than the
   * one headerBinding uses.
   */
  @NonNull
  public final ListHeaderBinding sectionBinding;

  /**
   * Built in the constructor by LoadingBinding.bind from the view under ViewIds.loadingBinding,
   * found with findViewById on the root.
   */
  @NonNull
  public final LoadingBinding loadingBinding;

  /**
   * This field and the other plain views after it are assigned in the constructor from
   * findViewById on the root. Unlike the fields before them, bind never checks them.
   */
  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView merchantLogo;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final CardView secondCardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;


  /**
   * Private, so instances come only from bind. The 26 parameters are the checked references. The
   * remaining fields are resolved inside the body.
   */
  private RecyclerScrollLayoutBinding(@NonNull final ScrollView rootView, @NonNull final ImageView logoImage,
      @NonNull final TextView logoText, @NonNull final TextView logoSubtitle, @NonNull final CardView logoCard,
      @NonNull final CardView contactCard, @NonNull final TextView contactText,
      @NonNull final ImageTilesBinding imageTiles, @NonNull final ImageView summaryImage,
      @NonNull final ConstraintLayout summaryLayout, @NonNull final TextView summaryTitle,
      @NonNull final TextView summaryBody, @NonNull final ImageView summaryIcon,
      @NonNull final TextView summaryLabel, @NonNull final SectionBinding section,
      @NonNull final TextView infoText, @NonNull final Button continueButton, @NonNull final TextView listTitle,
      @NonNull final ScrollView scrollView, @NonNull final RecyclerView listRecycler,
      @NonNull final FragmentContainerView listFragmentContainer, @NonNull final LinearLayout listContainer,
      @NonNull final TextView listFooterText, @NonNull final ConstraintLayout bottomLayout,
      @NonNull final TextView bottomText, @NonNull final FooterBinding footer) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.logoText = logoText;
    this.logoSubtitle = logoSubtitle;
    this.logoCard = logoCard;
    this.contactCard = contactCard;
    this.contactText = contactText;
    this.imageTiles = imageTiles;
    this.summaryImage = summaryImage;
    this.summaryLayout = summaryLayout;
    this.summaryTitle = summaryTitle;
    this.summaryBody = summaryBody;
    this.summaryIcon = summaryIcon;
    this.summaryLabel = summaryLabel;
    this.section = section;
    this.infoText = infoText;
    this.continueButton = continueButton;
    this.listTitle = listTitle;
    this.scrollView = scrollView;
    this.listRecycler = listRecycler;
    this.listFragmentContainer = listFragmentContainer;
    this.listContainer = listContainer;
    this.listFooterText = listFooterText;
    this.bottomLayout = bottomLayout;
    this.bottomText = bottomText;
    this.footer = footer;
    // From here on, views are found with the root's own findViewById and are not null-checked. If
    // one is absent, the missing-ID error in bind never names it.
    this.headerBinding = ListHeaderBinding.bind(rootView.findViewById(ViewIds.headerBinding));
    this.sectionBinding = ListHeaderBinding.bind(rootView.findViewById(ViewIds.sectionBinding));
    this.loadingBinding = LoadingBinding.bind(rootView.findViewById(ViewIds.loadingBinding));
    this.secondaryLayout = rootView.findViewById(ViewIds.secondaryLayout);
    this.contentLayout = rootView.findViewById(ViewIds.contentLayout);
    this.merchantLogo = rootView.findViewById(ViewIds.merchantLogo);
    this.labelText = rootView.findViewById(ViewIds.labelText);
    this.detailText = rootView.findViewById(ViewIds.detailText);
    this.noteText = rootView.findViewById(ViewIds.noteText);
    this.statusText = rootView.findViewById(ViewIds.statusText);
    this.priceText = rootView.findViewById(ViewIds.priceText);
    this.bodyText = rootView.findViewById(ViewIds.bodyText);
    this.summaryText = rootView.findViewById(ViewIds.summaryText);
    this.linearLayout = rootView.findViewById(ViewIds.linearLayout);
    this.captionText = rootView.findViewById(ViewIds.captionText);
    this.secondCardView = rootView.findViewById(ViewIds.secondCardView);
    this.recyclerView = rootView.findViewById(ViewIds.recyclerView);
    this.cardView = rootView.findViewById(ViewIds.cardView);
    // Looked up under ViewIds.carbonSubtitleText, so this ID must exist in the layout for
    // subtitleText to refer to a view.
    this.subtitleText = rootView.findViewById(ViewIds.carbonSubtitleText);
    this.titleText = rootView.findViewById(ViewIds.titleText);
    this.actionButton = rootView.findViewById(ViewIds.actionButton);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScrollLayoutBinding bind(@NonNull final View rootView) {
    // Holds the ID being looked up. Each step sets it before searching, so a break leaves the ID
    // of the missing view for the error message.
    int id;
    // Any null lookup leaves this labeled block for the throw after it. The checks run in layout
    // order, so the first absent view is the one reported.
    missingId: {
      id = ViewIds.logoImage;
      // ViewBindings.findChildViewById searches descendants of the root, not the root itself. That
      // is why the root is cast below rather than looked up.
      final ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.logoText;
      final TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = ViewIds.logoSubtitle;
      final TextView logoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (logoSubtitle == null) {
        break missingId;
      }

      id = ViewIds.logoCard;
      final CardView logoCard = ViewBindings.findChildViewById(rootView, id);
      if (logoCard == null) {
        break missingId;
      }

      id = ViewIds.contactCard;
      final CardView contactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactCard == null) {
        break missingId;
      }

      id = ViewIds.contactText;
      final TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = ViewIds.imageTiles;
      final View imageTilesView = ViewBindings.findChildViewById(rootView, id);
      if (imageTilesView == null) {
        break missingId;
      }

      // The tiles view reaches ImageTilesBinding.bind only after the null check above, so that
      // nested bind is never given null from here.
      final ImageTilesBinding imageTilesBinding = ImageTilesBinding.bind(imageTilesView);

      id = ViewIds.summaryImage;
      final ImageView summaryImage = ViewBindings.findChildViewById(rootView, id);
      if (summaryImage == null) {
        break missingId;
      }

      id = ViewIds.summaryLayout;
      final ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds.summaryTitle;
      final TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = ViewIds.summaryBody;
      final TextView summaryBody = ViewBindings.findChildViewById(rootView, id);
      if (summaryBody == null) {
        break missingId;
      }

      id = ViewIds.summaryIcon;
      final ImageView summaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (summaryIcon == null) {
        break missingId;
      }

      id = ViewIds.summaryLabel;
      final TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = ViewIds.section;
      final View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      // Section is wrapped as soon as it is found, before the later lookups. A failure inside
      // SectionBinding.bind would surface before any later missing ID is checked.
      final SectionBinding sectionBinding = SectionBinding.bind(sectionView);

      id = ViewIds.infoText;
      final TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.continueButton;
      final Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ViewIds.listTitle;
      final TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // The root is cast here, partway through the checks. A non-ScrollView root throws
      // ClassCastException before the remaining children are looked up.
      final ScrollView scrollView = (ScrollView) rootView;

      id = ViewIds.listRecycler;
      final RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      id = ViewIds.listFragmentContainer;
      final FragmentContainerView listFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.listContainer;
      final LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ViewIds.listFooterText;
      final TextView listFooterText = ViewBindings.findChildViewById(rootView, id);
      if (listFooterText == null) {
        break missingId;
      }

      id = ViewIds.bottomLayout;
      final ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.bottomText;
      final TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = ViewIds.footer;
      final View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Footer is the last required lookup. Reaching the next line means every checked child and
      // all three nested bindings were created.
      final FooterBinding footerBinding = FooterBinding.bind(footerView);

      // scrollView appears twice: once as the root and once as the scrollView field. The
      // constructor then performs the unchecked lookups on that same root.
      return new RecyclerScrollLayoutBinding(scrollView, logoImage, logoText, logoSubtitle, logoCard, contactCard, contactText, imageTilesBinding, summaryImage, summaryLayout, summaryTitle, summaryBody, summaryIcon, summaryLabel, sectionBinding, infoText, continueButton, listTitle, scrollView, listRecycler, listFragmentContainer, listContainer, listFooterText, bottomLayout, bottomText, footerBinding);
    }
    // Converts the ID left by the failed step into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerScrollLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than the parent.
    // Passing parent lets layout params come from it.
    final View root = inflater.inflate(ResourceIds2.recyclerScrollLayout, parent, false);
    // Manual attach. When attachToParent is true, parent must be non-null, because addView is
    // called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScrollLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shortcut with no parent and no attach. The root carries no container layout params until a
    // caller adds it.
    return inflate(inflater, null, false);
  }
}
