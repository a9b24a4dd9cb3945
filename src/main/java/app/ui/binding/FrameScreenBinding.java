package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;
import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.FooterBinding;

public final class FrameScreenBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object is also exposed as rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button companyInfo;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout includeContainer;

  @NonNull
  public final LinearLayout includeLayout;

  @NonNull
  public final LinearLayout listView;

  /**
   * The names differ by one letter: listView is a LinearLayout, while listsView is this
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView listsView;

  /**
   * The lkdn fields from here to lkdnTurnOnNotification are each looked up under an ID of the same
   * name.
   */
  @NonNull
  public final SpannableTextView lkdnFollow;

  @NonNull
  public final LinearLayout lkdnFollowLayout;

  @NonNull
  public final TextView lkdnLinkText;

  @NonNull
  public final TextView lkdnText;

  @NonNull
  public final Button lkdnTurnOnNotification;

  /**
   * Holds a FooterBinding of an included layout, stored under the search-view name. Its children
   * are reached through this object, not through fields of this class.
   */
  @NonNull
  public final FooterBinding marketplaceSearchView;

  @NonNull
  public final LinearLayout onCompanyFollowLayout;

  @NonNull
  public final TextView onCompanyFollowText;

  @NonNull
  public final LinearLayout onCompanyProvidersLayout;

  @NonNull
  public final LinearLayout permGroupLayout;

  /**
   * Binding object for an included message section. permMessageViewLayout and permMessageViewText
   * below are separate views looked up directly from this layout's root.
   */
  @NonNull
  public final ListSectionBinding permMessageView;

  @NonNull
  public final LinearLayout permMessageViewLayout;

  @NonNull
  public final TextView permMessageViewText;

  @NonNull
  public final LinearLayout permExtraLayout;

  @NonNull
  public final ImageView permGroupImage;

  @NonNull
  public final TextView permExtraText;

  /**
   * Container LinearLayout. The buttons below are separate fields, each found from the root rather
   * than through this container.
   */
  @NonNull
  public final LinearLayout permSwitch;

  @NonNull
  public final Button permSwitchAcceptButton;

  @NonNull
  public final Button permSwitchDenyButton;

  @NonNull
  public final Button permSwitchHelp;

  /**
   * The three permSwitchInclude fields hold CircleBanner views directly, not binding objects.
   */
  @NonNull
  public final CircleBanner permSwitchIncludeLayout;

  @NonNull
  public final CircleBanner permSwitchIncludeLayout2;

  @NonNull
  public final CircleBanner permSwitchIncludeLayout3;

  /**
   * Not looked up: bind sets it to the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final Button showExtraButton;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LinearLayout rewardsNavigationSection;

  @NonNull
  public final SpannableTextView descriptionText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Bindings of the benefits tab's included sections.
   */
  @NonNull
  public final ListSectionBinding badgeBinding;

  /**
   * Binding object for an included section, like badgeBinding above. It is filled by the last
   * lookup bind performs.
   */
  @NonNull
  public final ProgressSectionBinding sectionBinding;

  private FrameScreenBinding(@NonNull FrameLayout rootView, @NonNull Button companyInfo,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout includeContainer,
      @NonNull LinearLayout includeLayout, @NonNull LinearLayout listView,
      @NonNull RecyclerView listsView, @NonNull SpannableTextView lkdnFollow,
      @NonNull LinearLayout lkdnFollowLayout, @NonNull TextView lkdnLinkText,
      @NonNull TextView lkdnText, @NonNull Button lkdnTurnOnNotification,
      @NonNull FooterBinding marketplaceSearchView,
      @NonNull LinearLayout onCompanyFollowLayout, @NonNull TextView onCompanyFollowText,
      @NonNull LinearLayout onCompanyProvidersLayout, @NonNull LinearLayout permGroupLayout,
      @NonNull ListSectionBinding permMessageView,
      @NonNull LinearLayout permMessageViewLayout, @NonNull TextView permMessageViewText,
      @NonNull LinearLayout permExtraLayout, @NonNull ImageView permGroupImage,
      @NonNull TextView permExtraText, @NonNull LinearLayout permSwitch,
      @NonNull Button permSwitchAcceptButton, @NonNull Button permSwitchDenyButton,
      @NonNull Button permSwitchHelp, @NonNull CircleBanner permSwitchIncludeLayout,
      @NonNull CircleBanner permSwitchIncludeLayout2,
      @NonNull CircleBanner permSwitchIncludeLayout3, @NonNull FrameLayout rootLayout,
      @NonNull Button showExtraButton,
      @NonNull Button helpButton,
      @NonNull Button cancelButton,
      @NonNull Button secondaryButton,
      @NonNull Button closeButton,
      @NonNull Button confirmButton,
      @NonNull LinearLayout detailsLayout,
      @NonNull LinearLayout listLayout,
      @NonNull LinearLayout actionLayout,
      @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout priceLayout,
      @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout statusLayout,
      @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout summaryLayout,
      @NonNull LinearLayout rewardsNavigationSection,
      @NonNull SpannableTextView descriptionText,
      @NonNull RecyclerView recyclerView,
      @NonNull ImageView imageView,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull ListSectionBinding badgeBinding,
      @NonNull ProgressSectionBinding sectionBinding) {
    // Plain reference assignments in parameter order; the constructor does no checking of its own.
    this.rootView = rootView;
    this.companyInfo = companyInfo;
    this.headerLayout = headerLayout;
    this.includeContainer = includeContainer;
    this.includeLayout = includeLayout;
    this.listView = listView;
    this.listsView = listsView;
    this.lkdnFollow = lkdnFollow;
    this.lkdnFollowLayout = lkdnFollowLayout;
    this.lkdnLinkText = lkdnLinkText;
    this.lkdnText = lkdnText;
    this.lkdnTurnOnNotification = lkdnTurnOnNotification;
    this.marketplaceSearchView = marketplaceSearchView;
    this.onCompanyFollowLayout = onCompanyFollowLayout;
    this.onCompanyFollowText = onCompanyFollowText;
    this.onCompanyProvidersLayout = onCompanyProvidersLayout;
    this.permGroupLayout = permGroupLayout;
    this.permMessageView = permMessageView;
    this.permMessageViewLayout = permMessageViewLayout;
    this.permMessageViewText = permMessageViewText;
    this.permExtraLayout = permExtraLayout;
    this.permGroupImage = permGroupImage;
    this.permExtraText = permExtraText;
    this.permSwitch = permSwitch;
    this.permSwitchAcceptButton = permSwitchAcceptButton;
    this.permSwitchDenyButton = permSwitchDenyButton;
    this.permSwitchHelp = permSwitchHelp;
    this.permSwitchIncludeLayout = permSwitchIncludeLayout;
    this.permSwitchIncludeLayout2 = permSwitchIncludeLayout2;
    this.permSwitchIncludeLayout3 = permSwitchIncludeLayout3;
    this.rootLayout = rootLayout;
    this.showExtraButton = showExtraButton;
    this.helpButton = helpButton;
    this.cancelButton = cancelButton;
    this.secondaryButton = secondaryButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.detailsLayout = detailsLayout;
    this.listLayout = listLayout;
    this.actionLayout = actionLayout;
    this.contentLayout = contentLayout;
    this.priceLayout = priceLayout;
    this.footerLayout = footerLayout;
    this.statusLayout = statusLayout;
    this.infoLayout = infoLayout;
    this.summaryLayout = summaryLayout;
    this.rewardsNavigationSection = rewardsNavigationSection;
    this.descriptionText = descriptionText;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeBinding = badgeBinding;
    this.sectionBinding = sectionBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only way to create the tree from this class. There is no one-argument overload, so callers
   * pass a parent or null explicitly.
   */
  @NonNull
  public static FrameScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the FrameLayout root, not the parent, is returned. A
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(ResourceIds2.include_permission_banner, parent, false);

    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  /**
   * Also callable on a root inflated elsewhere. That root must be a FrameLayout containing every
   * ID checked below.
   */
  @NonNull
  public static FrameScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the throw at the end, leaving id at
    // the ID that was not found.
    missingId:
    {
      // Worked case: if every view up to lkdnText is present but lkdnText is absent, the method
      // breaks at that check with id equal to ViewIds.lkdnText. The remaining lookups and nested
      // binds never run.
      id = ViewIds.companyInfo;

      // findChildViewById is generic, so the assignment casts its result. A view with this ID but
      // of another class causes a ClassCastException here instead of the missing-view message.
      Button companyInfo = ViewBindings.findChildViewById(rootView, id);

      if (companyInfo == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;

      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);

      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.includeContainer;

      LinearLayout includeContainer = ViewBindings.findChildViewById(rootView, id);

      if (includeContainer == null) {
        break missingId;
      }

      id = ViewIds.includeLayout;

      LinearLayout includeLayout = ViewBindings.findChildViewById(rootView, id);

      if (includeLayout == null) {
        break missingId;
      }

      id = ViewIds.listView;

      LinearLayout listView = ViewBindings.findChildViewById(rootView, id);

      if (listView == null) {
        break missingId;
      }

      id = ViewIds.listsView;

      RecyclerView listsView = ViewBindings.findChildViewById(rootView, id);

      if (listsView == null) {
        break missingId;
      }

      id = ViewIds.lkdnFollow;

      // The cast target is SpannableTextView, so a plain TextView carrying this ID fails with
      // ClassCastException.
      SpannableTextView lkdnFollow = ViewBindings.findChildViewById(rootView, id);

      if (lkdnFollow == null) {
        break missingId;
      }

      id = ViewIds.lkdnFollowLayout;

      LinearLayout lkdnFollowLayout = ViewBindings.findChildViewById(rootView, id);

      if (lkdnFollowLayout == null) {
        break missingId;
      }

      id = ViewIds.lkdnLinkText;

      TextView lkdnLinkText = ViewBindings.findChildViewById(rootView, id);

      if (lkdnLinkText == null) {
        break missingId;
      }

      id = ViewIds.lkdnText;

      TextView lkdnText = ViewBindings.findChildViewById(rootView, id);

      if (lkdnText == null) {
        break missingId;
      }

      id = ViewIds.lkdnTurnOnNotification;

      Button lkdnTurnOnNotification = ViewBindings.findChildViewById(rootView, id);

      if (lkdnTurnOnNotification == null) {
        break missingId;
      }

      id = ViewIds.marketplaceSearchView;

      // Found as a plain View because it is the root of an included layout; FooterBinding.bind
      // then wraps it.
      View marketplaceSearchView = ViewBindings.findChildViewById(rootView, id);

      if (marketplaceSearchView == null) {
        break missingId;
      }

      // Any exception from the nested bind propagates directly, not through the missing-ID message
      // below.
      FooterBinding binding_marketplaceSearchView = FooterBinding.bind(marketplaceSearchView);

      id = ViewIds.onCompanyFollowLayout;

      LinearLayout onCompanyFollowLayout = ViewBindings.findChildViewById(rootView, id);

      if (onCompanyFollowLayout == null) {
        break missingId;
      }

      id = ViewIds.onCompanyFollowText;

      TextView onCompanyFollowText = ViewBindings.findChildViewById(rootView, id);

      if (onCompanyFollowText == null) {
        break missingId;
      }

      id = ViewIds.onCompanyProvidersLayout;

      LinearLayout onCompanyProvidersLayout = ViewBindings.findChildViewById(rootView, id);

      if (onCompanyProvidersLayout == null) {
        break missingId;
      }

      id = ViewIds.permGroupLayout;

      LinearLayout permGroupLayout = ViewBindings.findChildViewById(rootView, id);

      if (permGroupLayout == null) {
        break missingId;
      }

      id = ViewIds.permMessageView;

      // Same pattern for the included message section: the null check guards the wrap below, which
      // receives the include's root.
      View permMessageView = ViewBindings.findChildViewById(rootView, id);

      if (permMessageView == null) {
        break missingId;
      }

      // The nested binding is created before the permMessageViewLayout and permMessageViewText
      // lookups. A failure in it therefore surfaces before either of those is checked.
      ListSectionBinding binding_permMessageView = ListSectionBinding.bind(permMessageView);

      id = ViewIds.permMessageViewLayout;

      LinearLayout permMessageViewLayout = ViewBindings.findChildViewById(rootView, id);

      if (permMessageViewLayout == null) {
        break missingId;
      }

      id = ViewIds.permMessageViewText;

      TextView permMessageViewText = ViewBindings.findChildViewById(rootView, id);

      if (permMessageViewText == null) {
        break missingId;
      }

      id = ViewIds.permExtraLayout;

      LinearLayout permExtraLayout = ViewBindings.findChildViewById(rootView, id);

      if (permExtraLayout == null) {
        break missingId;
      }

      id = ViewIds.permGroupImage;

      ImageView permGroupImage = ViewBindings.findChildViewById(rootView, id);

      if (permGroupImage == null) {
        break missingId;
      }

      id = ViewIds.permExtraText;

      TextView permExtraText = ViewBindings.findChildViewById(rootView, id);

      if (permExtraText == null) {
        break missingId;
      }

      id = ViewIds.permSwitch;

      // Each lookup searches from rootView, not from a container such as permSwitch, so the
      // buttons after it are found wherever they sit in the tree.
      LinearLayout permSwitch = ViewBindings.findChildViewById(rootView, id);

      if (permSwitch == null) {
        break missingId;
      }

      id = ViewIds.permSwitchAcceptButton;

      Button permSwitchAcceptButton = ViewBindings.findChildViewById(rootView, id);

      if (permSwitchAcceptButton == null) {
        break missingId;
      }

      id = ViewIds.permSwitchDenyButton;

      Button permSwitchDenyButton = ViewBindings.findChildViewById(rootView, id);

      if (permSwitchDenyButton == null) {
        break missingId;
      }

      id = ViewIds.permSwitchHelp;

      Button permSwitchHelp = ViewBindings.findChildViewById(rootView, id);

      if (permSwitchHelp == null) {
        break missingId;
      }

      id = ViewIds.permSwitchIncludeLayout;

      // The three CircleBanner lookups are separate checks, so a layout holding only one or two of
      // them still fails.
      CircleBanner permSwitchIncludeLayout = ViewBindings.findChildViewById(rootView, id);

      if (permSwitchIncludeLayout == null) {
        break missingId;
      }

      id = ViewIds.permSwitchIncludeLayout2;

      CircleBanner permSwitchIncludeLayout2 = ViewBindings.findChildViewById(rootView, id);

      if (permSwitchIncludeLayout2 == null) {
        break missingId;
      }

      id = ViewIds.permSwitchIncludeLayout3;

      CircleBanner permSwitchIncludeLayout3 = ViewBindings.findChildViewById(rootView, id);

      if (permSwitchIncludeLayout3 == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = ViewIds.showExtraButton;

      // This is the last lookup whose ID has the same name as its field.
      Button showExtraButton = ViewBindings.findChildViewById(rootView, id);

      if (showExtraButton == null) {
        break missingId;
      }

      // From here on the ID and the field name differ. This lookup uses benefitsHelpButton for
      // helpButton, so a missing view is reported under the benefits-prefixed resource name.
      id = ViewIds.benefitsHelpButton;

      Button helpButton = ViewBindings.findChildViewById(rootView, id);

      if (helpButton == null) {
        break missingId;
      }

      id = ViewIds.benefitsCancelButton;

      Button cancelButton = ViewBindings.findChildViewById(rootView, id);

      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.benefitsSecondaryButton;

      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);

      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.benefitsCloseButton;

      Button closeButton = ViewBindings.findChildViewById(rootView, id);

      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.benefitsConfirmButton;

      Button confirmButton = ViewBindings.findChildViewById(rootView, id);

      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.benefitsDetailsLayout;

      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);

      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.benefitsListLayout;

      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);

      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds.benefitsActionLayout;

      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);

      if (actionLayout == null) {
        break missingId;
      }

      id = ViewIds.benefitsContentLayout;

      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);

      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.benefitsPriceLayout;

      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);

      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.benefitsFooterLayout;

      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);

      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.benefitsStatusLayout;

      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);

      if (statusLayout == null) {
        break missingId;
      }

      id = ViewIds.benefitsInfoLayout;

      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);

      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.benefitsSummaryLayout;

      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);

      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds.benefitsRewardsNavigationSection;

      LinearLayout rewardsNavigationSection = ViewBindings.findChildViewById(rootView, id);

      if (rewardsNavigationSection == null) {
        break missingId;
      }

      id = ViewIds.benefitsDescriptionText;

      // Same widget class as lkdnFollow; a plain TextView with this ID would fail the cast.
      SpannableTextView descriptionText = ViewBindings.findChildViewById(rootView, id);

      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.benefitsRecyclerView;

      // A second RecyclerView, distinct from listsView, found under benefitsRecyclerView.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.benefitsImageView;

      ImageView imageView = ViewBindings.findChildViewById(rootView, id);

      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.benefitsTitleText;

      TextView titleText = ViewBindings.findChildViewById(rootView, id);

      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.benefitsSubtitleText;

      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);

      if (subtitleText == null) {
        break missingId;
      }

      // The badgeBinding and sectionBinding fields are filled from the benefitsBadgeBinding and
      // benefitsSectionBinding IDs. Each ID points to an included view that is wrapped after its
      // null check.
      id = ViewIds.benefitsBadgeBinding;

      View badgeBinding = ViewBindings.findChildViewById(rootView, id);

      if (badgeBinding == null) {
        break missingId;
      }

      // ListSectionBinding.bind runs a second time here, on a different view, so permMessageView
      // and badgeBinding are two independent bindings of the same type.
      ListSectionBinding binding_badgeBinding = ListSectionBinding.bind(badgeBinding);

      id = ViewIds.benefitsSectionBinding;

      View sectionBinding = ViewBindings.findChildViewById(rootView, id);

      // As for every include, the null check comes before wrapping, so ProgressSectionBinding.bind
      // never receives null from this method.
      if (sectionBinding == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means every ID above was found.
      ProgressSectionBinding binding_sectionBinding = ProgressSectionBinding.bind(sectionBinding);

      // Arguments must follow the constructor's parameter order. Neighbouring parameters of the
      // same type, such as the LinearLayout run from detailsLayout to rewardsNavigationSection,
      // would still compile if swapped, but would bind the wrong view to a field.
      return new FrameScreenBinding((FrameLayout) rootView, companyInfo, headerLayout, includeContainer, includeLayout, listView, listsView, lkdnFollow, lkdnFollowLayout, lkdnLinkText, lkdnText, lkdnTurnOnNotification, binding_marketplaceSearchView, onCompanyFollowLayout, onCompanyFollowText, onCompanyProvidersLayout, permGroupLayout, binding_permMessageView, permMessageViewLayout, permMessageViewText, permExtraLayout, permGroupImage, permExtraText, permSwitch, permSwitchAcceptButton, permSwitchDenyButton, permSwitchHelp, permSwitchIncludeLayout, permSwitchIncludeLayout2, permSwitchIncludeLayout3, rootLayout, showExtraButton, helpButton, cancelButton, secondaryButton, closeButton, confirmButton, detailsLayout, listLayout, actionLayout, contentLayout, priceLayout, footerLayout, statusLayout, infoLayout, summaryLayout, rewardsNavigationSection, descriptionText, recyclerView, imageView, titleText, subtitleText, binding_badgeBinding, binding_sectionBinding);
    }

    // getResourceName turns the failed id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);

    // The message is the only place that names which view was missing, since every missing view
    // raises the same exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
