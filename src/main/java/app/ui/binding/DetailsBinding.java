/*
 * Gives typed access to the policy details screen: a CoordinatorLayout root holding a scroll view,
 * two recycler lists, plain text and container views, and many included sections, each wrapped in
 * its own binding class. Both inflate overloads create the tree and call bind. bind runs 24
 * checked lookups in a fixed order, wraps each included section as soon as its root is found, and
 * throws with the resource name of the first absent view. The constructor then resolves three more
 * views itself, the error, load-error and action views, from the root with plain findViewById.
 * Those three are outside bind's missing-view reporting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.FooterBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import app.ui.collapsingtoolbar.NetworkErrorBinding;
import au.com.mivozo.marketplace.common.presentation.widget.CellIconTitleView;

/**
 * Holds the policy details layout's views. Every field is non-null because the constructor is
 * reached only after all lookups succeed. root and coordinatorLayout are the same object.
 */
public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final FrameLayoutBinding progress;

  @NonNull
  public final View divider;

  @NonNull
  public final TitleBinding titleSection;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final InfoBinding infoSection;

  @NonNull
  public final View spacer;

  @NonNull
  public final ContentRowBinding noticeSection;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView detailsLabel;

  @NonNull
  public final TextView detailsValue;

  @NonNull
  public final ButtonRowBinding buttonRow;

  @NonNull
  public final ItemBinding itemSection;

  @NonNull
  public final ExtraBinding footerSection;

  @NonNull
  public final FooterSectionBinding extraSection;

  @NonNull
  public final LastSectionBinding lastSection;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final FooterBinding emptyState;

  @NonNull
  public final FilterBinding filterSection;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CellIconTitleView iconTitleView;

  @NonNull
  public final SummaryBinding2 summary;

  @NonNull
  public final ImageTilesBinding toolbar;

  /** The generic error, with retry and back; the load error, with retry; the action message. */
  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final NetworkErrorBinding loadErrorView;

  @NonNull
  public final FrameTextBinding policyActionView;

  /**
   * Wraps an included error container and finds its retry and back buttons inside it rather than
   * from the screen root.
   */
  public static final class ErrorView {
    public final View container;
    public final Button retryButton;
    public final Button backButton;

    /**
     * container must be non-null, because its findViewById is called at once; each button field is
     * null when the container has no view with that id.
     */
    ErrorView(View container) {
      this.container = container;
      this.retryButton = container.findViewById(ViewIds.errorViewRetryButton);
      this.backButton = container.findViewById(ViewIds.errorViewBackButton);
    }
  }

  /**
   * Takes the section bindings already wrapped by bind; the three overlay views are not
   * parameters, because this constructor looks them up itself.
   */
  private DetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout titleContainer, @NonNull FrameLayoutBinding progress, @NonNull View divider,
      @NonNull TitleBinding titleSection, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull NestedScrollView scrollView, @NonNull InfoBinding infoSection, @NonNull View spacer,
      @NonNull ContentRowBinding noticeSection, @NonNull LinearLayout detailsContainer,
      @NonNull TextView detailsLabel, @NonNull TextView detailsValue,
      @NonNull ButtonRowBinding buttonRow, @NonNull ItemBinding itemSection,
      @NonNull ExtraBinding footerSection, @NonNull FooterSectionBinding extraSection,
      @NonNull LastSectionBinding lastSection, @NonNull RecyclerView primaryList,
      @NonNull FooterBinding emptyState, @NonNull FilterBinding filterSection,
      @NonNull RecyclerView secondaryList, @NonNull TextView titleText,
      @NonNull CellIconTitleView iconTitleView, @NonNull SummaryBinding2 summary,
      @NonNull ImageTilesBinding toolbar) {
    this.root = rootView;
    this.titleContainer = titleContainer;
    this.progress = progress;
    this.divider = divider;
    this.titleSection = titleSection;
    this.coordinatorLayout = coordinatorLayout;
    this.scrollView = scrollView;
    this.infoSection = infoSection;
    this.spacer = spacer;
    this.noticeSection = noticeSection;
    this.detailsContainer = detailsContainer;
    this.detailsLabel = detailsLabel;
    this.detailsValue = detailsValue;
    this.buttonRow = buttonRow;
    this.itemSection = itemSection;
    this.footerSection = footerSection;
    this.extraSection = extraSection;
    this.lastSection = lastSection;
    this.primaryList = primaryList;
    this.emptyState = emptyState;
    this.filterSection = filterSection;
    this.secondaryList = secondaryList;
    this.titleText = titleText;
    this.iconTitleView = iconTitleView;
    this.summary = summary;
    this.toolbar = toolbar;
    // These three lookups use findViewById on the root, not ViewBindings, and have no null check
    // here. A missing view is therefore not reported through bind's message; instead, ErrorView or
    // the wrapping bind call receives whatever the lookup returned.
    this.errorView = new ErrorView(rootView.findViewById(ViewIds.detailsErrorView));
    this.loadErrorView = NetworkErrorBinding.bind(rootView.findViewById(ViewIds.detailsLoadErrorView));
    this.policyActionView = FrameTextBinding.bind(rootView.findViewById(ViewIds.detailsPolicyActionView));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the return value as the new root while a non-null parent still shapes its layout
    // params; the manual addView needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(  ResourceIds2.policy_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order differs from the constructor's parameter order, and only the order here
      // decides which id is reported. For example, if both titleText and lastSection are absent,
      // the message names titleText, because its check comes second and the block is left there.
      id = ViewIds.detailsTitleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.detailsTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detailsIconTitleView;
      CellIconTitleView iconTitleView = ViewBindings.findChildViewById(rootView, id);
      if (iconTitleView == null) {
        break missingId;
      }

      id = ViewIds.detailsSummary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // Each included section is wrapped right after its presence check, so its binding is built
      // before any later lookup can fail.
      SummaryBinding2 summaryBinding = SummaryBinding2.bind(summary);

      id = ViewIds.detailsToolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ImageTilesBinding toolbarBinding = ImageTilesBinding.bind(toolbar);

      id = ViewIds.detailsPrimaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      // Uses the unprefixed ViewIds.emptyState id, which HomeBinding also wraps as FooterBinding.
      id = ViewIds.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      FooterBinding emptyStateBinding = FooterBinding.bind(emptyState);

      id = ViewIds.detailsFilterSection;
      View filterSection = ViewBindings.findChildViewById(rootView, id);
      if (filterSection == null) {
        break missingId;
      }
      FilterBinding filterSectionBinding = FilterBinding.bind(filterSection);

      id = ViewIds.detailsSecondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = ViewIds.detailsProgress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      FrameLayoutBinding progressBinding = FrameLayoutBinding.bind(progress);

      id = ViewIds.detailsDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.detailsTitleSection;
      View titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }
      TitleBinding titleSectionBinding = TitleBinding.bind(titleSection);

      // The root is cast in the middle of the sequence. A missing view checked earlier is reported
      // by name before this point is reached. If the root is not a CoordinatorLayout,
      // ClassCastException is thrown here, before the scroll view and later lookups run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.detailsScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.detailsInfoSection;
      View infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }
      InfoBinding infoSectionBinding = InfoBinding.bind(infoSection);

      id = ViewIds.detailsSpacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.detailsNoticeSection;
      View noticeSection = ViewBindings.findChildViewById(rootView, id);
      if (noticeSection == null) {
        break missingId;
      }
      ContentRowBinding noticeSectionBinding = ContentRowBinding.bind(noticeSection);

      id = ViewIds.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = ViewIds.detailsLabel;
      TextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = ViewIds.detailsValue;
      TextView detailsValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsValue == null) {
        break missingId;
      }

      id = ViewIds.detailsButtonRow;
      View buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }
      ButtonRowBinding buttonRowBinding = ButtonRowBinding.bind(buttonRow);

      id = ViewIds.detailsItemSection;
      View itemSection = ViewBindings.findChildViewById(rootView, id);
      if (itemSection == null) {
        break missingId;
      }
      ItemBinding itemSectionBinding = ItemBinding.bind(itemSection);

      id = ViewIds.detailsFooterSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      ExtraBinding footerSectionBinding = ExtraBinding.bind(footerSection);

      id = ViewIds.detailsExtraSection;
      View extraSection = ViewBindings.findChildViewById(rootView, id);
      if (extraSection == null) {
        break missingId;
      }
      FooterSectionBinding extraSectionBinding = FooterSectionBinding.bind(extraSection);

      id = ViewIds.detailsLastSection;
      View lastSection = ViewBindings.findChildViewById(rootView, id);
      if (lastSection == null) {
        break missingId;
      }
      LastSectionBinding lastSectionBinding = LastSectionBinding.bind(lastSection);

      // The same cast root is passed twice: once as the value returned by getRoot and once as the
      // public coordinatorLayout field.
      return new DetailsBinding(coordinatorLayout, titleContainer, progressBinding, divider,
          titleSectionBinding, coordinatorLayout, scrollView, infoSectionBinding, spacer,
          noticeSectionBinding, detailsContainer, detailsLabel, detailsValue, buttonRowBinding,
          itemSectionBinding, footerSectionBinding, extraSectionBinding, lastSectionBinding,
          primaryList, emptyStateBinding, filterSectionBinding, secondaryList, titleText,
          iconTitleView, summaryBinding, toolbarBinding);
    }
    // getResourceName yields the package:type/entry name of the first view not found; it throws if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
