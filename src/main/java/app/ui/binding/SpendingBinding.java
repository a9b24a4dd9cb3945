/*
 * Binds a FrameLayout-rooted layout of twenty-four child views, four of which are included
 * sections wrapped in their own binding classes: header and summary both use
 * SpendingErrorViewBinding, chart uses SpendingEmptyStateBinding and footer uses
 * SpendingProgressBinding. inflate builds the layout from its resource and hands the root to bind.
 * bind finds every child by id in the same order as the fields and constructs the holder only when
 * all exist, binding each included section as soon as its root is found. Fields are set once by
 * the private constructor, and getRoot returns the frame bind received, which is not itself one of
 * the looked-up children.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.spending.SpendingGraphView;

/**
 * A vendor's spending details: the month selector, the month's total, chart and summary, and its transactions.
 */
public final class SpendingBinding implements ViewBinding {
  /**
   * The frame that getRoot returns; it is the view bind received, taken by cast rather than found
   * by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomRow;

  /**
   * An included section, so the field is that section's binding rather than a View; its inner
   * views are reached through it.
   */
  @NonNull
  public final SpendingEmptyStateBinding chart;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View divider;

  /**
   * Included section bound through its own class; its inner views were already checked by that
   * class's bind.
   */
  @NonNull
  public final SpendingProgressBinding footer;

  /**
   * Custom chart widget; the lookup assigns straight to this type, so a view of another class
   * under this id throws ClassCastException.
   */
  @NonNull
  public final SpendingGraphView graph;

  /**
   * Same binding class as summary but built from a different included root, so the two hold
   * separate sets of views.
   */
  @NonNull
  public final SpendingErrorViewBinding header;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout monthSelectionLayout;

  @NonNull
  public final LinearLayout monthSelector;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SpendingErrorViewBinding summary;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final FrameLayout vendorDetailsLayout;

  private SpendingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomRow, @NonNull SpendingEmptyStateBinding chart, @NonNull LinearLayout container, @NonNull TextView detailText, @NonNull View divider, @NonNull SpendingProgressBinding footer, @NonNull SpendingGraphView graph, @NonNull SpendingErrorViewBinding header, @NonNull TextView hintText, @NonNull ImageView icon, @NonNull TextView labelText, @NonNull RecyclerView list, @NonNull TextView messageText, @NonNull LinearLayout monthSelectionLayout, @NonNull LinearLayout monthSelector, @NonNull TextView noteText, @NonNull View separator, @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull SpendingErrorViewBinding summary, @NonNull TextView titleText, @NonNull TextView total, @NonNull TextView valueText, @NonNull FrameLayout vendorDetailsLayout) {
    this.rootView = rootView;
    this.bottomRow = bottomRow;
    this.chart = chart;
    this.container = container;
    this.detailText = detailText;
    this.divider = divider;
    this.footer = footer;
    this.graph = graph;
    this.header = header;
    this.hintText = hintText;
    this.icon = icon;
    this.labelText = labelText;
    this.list = list;
    this.messageText = messageText;
    this.monthSelectionLayout = monthSelectionLayout;
    this.monthSelector = monthSelector;
    this.noteText = noteText;
    this.separator = separator;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.summary = summary;
    this.titleText = titleText;
    this.total = total;
    this.valueText = valueText;
    this.vendorDetailsLayout = vendorDetailsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpendingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attach off lets the inflater size the root for that parent
    // while still returning the layout root rather than the parent, so bind always gets the frame
    // it expects; attachment is left to the check below.
    View root = inflater.inflate(ResourceIds2.spending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup; when the block is left by break it still holds the id
    // just searched for, and that is the one the message reports.
    missingId: {
      id = ViewIds.bottomRow;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = ViewIds.chart;
      View chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }
      // The section's own bind runs now, before the later top-level lookups, so a view missing
      // inside the chart section is reported ahead of any top-level view missing further down this
      // list.
      SpendingEmptyStateBinding chart = SpendingEmptyStateBinding.bind(chartView);

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Like the chart, the footer section is bound straight away, so an error from inside it
      // surfaces before graph and later views are searched.
      SpendingProgressBinding footer = SpendingProgressBinding.bind(footerView);

      id = ViewIds.graph;
      SpendingGraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = ViewIds.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Built from the header root; summary below uses the same class on its own root, so the two
      // bindings never share views.
      SpendingErrorViewBinding header = SpendingErrorViewBinding.bind(headerView);

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.list;
      // The transactions list; a view under this id that isn't a RecyclerView throws
      // ClassCastException rather than breaking out.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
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

      id = ViewIds.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.summary;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      // Built with the same class as header but from the summary root, so each gets its own
      // instances.
      SpendingErrorViewBinding summary = SpendingErrorViewBinding.bind(summaryView);

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.vendorDetailsLayout;
      FrameLayout vendorDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vendorDetailsLayout == null) {
        break missingId;
      }

      // Runs only when all twenty-four lookups succeeded; the cast requires the layout root to be
      // a FrameLayout and throws ClassCastException otherwise.
      return new SpendingBinding((FrameLayout) rootView, bottomRow, chart, container, detailText, divider, footer, graph, header, hintText, icon, labelText, list, messageText, monthSelectionLayout, monthSelector, noteText, separator, statusText, subtitleText, summary, titleText, total, valueText, vendorDetailsLayout);
    }
    // Reached only through a break; getResourceName turns the recorded id into its
    // package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
