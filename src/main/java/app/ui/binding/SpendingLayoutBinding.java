/*
 * Binds the spending layout: a FrameLayout root with text, image and layout children, a graph
 * view, a transaction RecyclerView, and four children held as nested binding objects. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds each child by id, in
 * alphabetical order of the field names. A nested child is passed to its own binding class's bind
 * as soon as it is found. The first lookup that returns null ends the run with a
 * NullPointerException naming that id. Otherwise the private constructor stores everything in
 * final fields, all non-null, for callers to use directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.spending.SpendingGraphView;

/**
 * A category's spending details: the month selector, the month's total, chart and top vendors, and its transactions.
 */
public final class SpendingLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout with any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout categoryDetailsLayout;

  @NonNull
  public final LinearLayout chartLayout;

  /**
   * Kept as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final LinearLayout monthSelectionLayout;

  @NonNull
  public final LinearLayout monthSelector;

  /**
   * A nested binding built from the child found under the sectionFooter id; its own children are
   * reached through it.
   */
  @NonNull
  public final SpendingLoadingBinding sectionFooter;

  /**
   * Nested binding built from the child under the sectionHeader id.
   */
  @NonNull
  public final SpendingFullScreenErrorBinding sectionHeader;

  /**
   * Held as the layout's own graph widget type; a view of another type under this id fails the
   * lookup's implicit cast.
   */
  @NonNull
  public final SpendingGraphView spendingGraph;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout summaryLayout;

  /**
   * Nested binding built from the child under the summaryRow id.
   */
  @NonNull
  public final SpendingNetworkErrorBinding summaryRow;

  /**
   * Nested binding built from the child under the titleBar id.
   */
  @NonNull
  public final SpendingEmptyStateViewBinding titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView transactionList;

  /**
   * Private, so every instance comes from bind with all children and nested bindings already
   * found.
   */
  private SpendingLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView amountText, @NonNull CardView cardView, @NonNull FrameLayout categoryDetailsLayout, @NonNull LinearLayout chartLayout, @NonNull View divider, @NonNull LinearLayout footerLayout, @NonNull ImageView headerImage, @NonNull ImageView iconImage, @NonNull TextView labelFour, @NonNull TextView labelOne, @NonNull TextView labelThree, @NonNull TextView labelTwo, @NonNull LinearLayout monthSelectionLayout, @NonNull LinearLayout monthSelector, @NonNull SpendingLoadingBinding sectionFooter, @NonNull SpendingFullScreenErrorBinding sectionHeader, @NonNull SpendingGraphView spendingGraph, @NonNull TextView subtitleText, @NonNull LinearLayout summaryLayout, @NonNull SpendingNetworkErrorBinding summaryRow, @NonNull SpendingEmptyStateViewBinding titleBar, @NonNull TextView titleText, @NonNull RecyclerView transactionList) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.cardView = cardView;
    this.categoryDetailsLayout = categoryDetailsLayout;
    this.chartLayout = chartLayout;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.headerImage = headerImage;
    this.iconImage = iconImage;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.monthSelectionLayout = monthSelectionLayout;
    this.monthSelector = monthSelector;
    this.sectionFooter = sectionFooter;
    this.sectionHeader = sectionHeader;
    this.spendingGraph = spendingGraph;
    this.subtitleText = subtitleText;
    this.summaryLayout = summaryLayout;
    this.summaryRow = summaryRow;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.transactionList = transactionList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params are dropped and the root stays detached.
   */
  @NonNull
  public static SpendingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params while inflating, and attaching is a separate addView.
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static SpendingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.spendingLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw after the block can name the view that
    // was not found.
    int id;
    // Lookups follow alphabetical field order, which decides which id is reported. If both
    // labelTwo and titleText are missing, the run stops at labelTwo and that id is named.
    missingId: {
      id = ViewIds.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.categoryDetailsLayout;
      FrameLayout categoryDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryDetailsLayout == null) {
        break missingId;
      }

      id = ViewIds.chartLayout;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.monthSelectionLayout;
      LinearLayout monthSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthSelectionLayout == null) {
        break missingId;
      }

      id = ViewIds.monthSelector;
      LinearLayout monthSelector = ViewBindings.findChildViewById(rootView, id);
      if (monthSelector == null) {
        break missingId;
      }

      // Nested children are looked up as plain Views, because only their binding class needs their
      // contents.
      id = ViewIds.sectionFooter;
      View sectionFooterView = ViewBindings.findChildViewById(rootView, id);
      if (sectionFooterView == null) {
        break missingId;
      }
      // Runs as soon as the view is found, before later lookups. Its work is done even if a later
      // view is missing.
      SpendingLoadingBinding sectionFooter = SpendingLoadingBinding.bind(sectionFooterView);

      id = ViewIds.sectionHeader;
      View sectionHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderView == null) {
        break missingId;
      }
      // Same pattern: find the raw view, then bind it through its class's bind before moving on.
      SpendingFullScreenErrorBinding sectionHeader = SpendingFullScreenErrorBinding.bind(sectionHeaderView);

      id = ViewIds.spendingGraph;
      SpendingGraphView spendingGraph = ViewBindings.findChildViewById(rootView, id);
      if (spendingGraph == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds.summaryRow;
      View summaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (summaryRowView == null) {
        break missingId;
      }
      // The raw view found under the summaryRow id becomes a SpendingNetworkErrorBinding here.
      SpendingNetworkErrorBinding summaryRow = SpendingNetworkErrorBinding.bind(summaryRowView);

      id = ViewIds.titleBar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The raw view found under the titleBar id becomes a SpendingEmptyStateViewBinding here.
      SpendingEmptyStateViewBinding titleBar = SpendingEmptyStateViewBinding.bind(titleBarView);

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.transactionList;
      RecyclerView transactionList = ViewBindings.findChildViewById(rootView, id);
      if (transactionList == null) {
        break missingId;
      }

      // Reached only when all lookups succeed, and it returns, so control reaches the throw only
      // through a break.
      return new SpendingLayoutBinding((FrameLayout) rootView, amountText, cardView, categoryDetailsLayout, chartLayout, divider, footerLayout, headerImage, iconImage, labelFour, labelOne, labelThree, labelTwo, monthSelectionLayout, monthSelector, sectionFooter, sectionHeader, spendingGraph, subtitleText, summaryLayout, summaryRow, titleBar, titleText, transactionList);
    }
    // Names the failed view by the resource name for the id left over from the last lookup tried.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
