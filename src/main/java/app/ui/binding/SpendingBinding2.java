package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.spending.SpendingGraphView;

/**
 * Binding for the spending layout. The root must be a FrameLayout. titleBar, sectionHeader,
 * sectionFooter and summaryRow wrap included layouts in their own bindings, and every other field
 * is a view found below the root.
 */
public final class SpendingBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Not looked up by ID: this is the root itself, so it and getRoot() return the same view.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final SpendingGraphView spendingGraph;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final IncludedChartBinding titleBar;

  @NonNull
  public final ImageTilesBinding sectionHeader;

  @NonNull
  public final FooterBinding sectionFooter;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final LinearLayout transactionsLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayoutBinding summaryRow;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * Typed as a plain View, so any widget carrying this ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final RecyclerView transactionList;

  private SpendingBinding2(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView headerImage,
      @NonNull SpendingGraphView spendingGraph, @NonNull ConstraintLayout summaryLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull IncludedChartBinding titleBar, @NonNull ImageTilesBinding sectionHeader,
      @NonNull FooterBinding sectionFooter, @NonNull TextView amountText,
      @NonNull LinearLayout detailsLayout, @NonNull LinearLayout chartLayout,
      @NonNull NestedScrollView nestedScroll, @NonNull LinearLayout transactionsLayout,
      @NonNull ImageView iconImage, @NonNull FrameLayoutBinding summaryRow,
      @NonNull CardView cardView, @NonNull LinearLayout listLayout, @NonNull View divider,
      @NonNull LinearLayout footerLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull RecyclerView transactionList) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.contentFrame = contentFrame;
    this.headerImage = headerImage;
    this.spendingGraph = spendingGraph;
    this.summaryLayout = summaryLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.titleBar = titleBar;
    this.sectionHeader = sectionHeader;
    this.sectionFooter = sectionFooter;
    this.amountText = amountText;
    this.detailsLayout = detailsLayout;
    this.chartLayout = chartLayout;
    this.nestedScroll = nestedScroll;
    this.transactionsLayout = transactionsLayout;
    this.iconImage = iconImage;
    this.summaryRow = summaryRow;
    this.cardView = cardView;
    this.listLayout = listLayout;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.transactionList = transactionList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpendingBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpendingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params and bind receives the
    // layout root. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(ResourceIds2.spendingLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpendingBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.spendingScrollView;
      // findChildViewById searches below the root, not the root itself. If a view with this ID
      // exists but has another type, the assignment throws ClassCastException instead of reaching
      // the null check.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast happens here, after scrollView is found. A root that is not a FrameLayout
      // fails with ClassCastException rather than the missing-view message, and the later lookups
      // never run.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.spendingHeaderImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.spendingGraph;
      SpendingGraphView spendingGraph = ViewBindings.findChildViewById(rootView, id);
      if (spendingGraph == null) {
        break missingId;
      }

      id = ViewIds.spendingSummaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds.spendingTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.spendingSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.spendingTitleBar;
      // An included layout is found by its include ID as a plain View. Its own bind then checks
      // the children inside it, and a missing child there throws from that binding with that
      // child's ID.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      IncludedChartBinding binding_titleBar = IncludedChartBinding.bind(titleBar);

      id = ViewIds.spendingSectionHeader;
      View sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }
      ImageTilesBinding binding_sectionHeader = ImageTilesBinding.bind(sectionHeader);

      id = ViewIds.spendingSectionFooter;
      View sectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (sectionFooter == null) {
        break missingId;
      }
      FooterBinding binding_sectionFooter = FooterBinding.bind(sectionFooter);

      id = ViewIds.spendingAmountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.spendingDetailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.spendingChartLayout;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = ViewIds.spendingNestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = ViewIds.spendingTransactionsLayout;
      LinearLayout transactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionsLayout == null) {
        break missingId;
      }

      id = ViewIds.spendingIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.spendingSummaryRow;
      View summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      // Same include pattern as titleBar: the include root is checked here, and its children are
      // checked by FrameLayoutBinding.bind.
      FrameLayoutBinding binding_summaryRow = FrameLayoutBinding.bind(summaryRow);

      id = ViewIds.spendingCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.spendingListLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds.spendingDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.spendingFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.spendingLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.spendingLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.spendingLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.spendingLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.spendingTransactionList;
      RecyclerView transactionList = ViewBindings.findChildViewById(rootView, id);
      if (transactionList == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. rootView and contentFrame are the same
      // view.
      return new SpendingBinding2((FrameLayout) rootView, scrollView, contentFrame, headerImage, spendingGraph, summaryLayout, titleText, subtitleText, binding_titleBar, binding_sectionHeader, binding_sectionFooter, amountText, detailsLayout, chartLayout, nestedScroll, transactionsLayout, iconImage, binding_summaryRow, cardView, listLayout, divider, footerLayout, labelOne, labelTwo, labelThree, labelFour, transactionList);
    }
    // getResourceName turns the failed ID into its resource name for the message. It throws
    // Resources.NotFoundException for an ID that is absent from the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
