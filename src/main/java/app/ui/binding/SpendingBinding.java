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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.base.presentation.widget.spending.SpendingGraphView;
import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;

/**
 * Holds every view of the spending layout. All fields are non-null, because bind throws rather
 * than building a partial binding.
 */
public final class SpendingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SpendingGraphView graph;

  @NonNull
  public final TextLinearBinding chart;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout graphContainer;

  @NonNull
  public final ImageTilesBinding header;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final FrameLayoutBinding summary;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView statusText;

  private SpendingBinding(@NonNull FrameLayout rootView, @NonNull SpendingGraphView graph,
      @NonNull TextLinearBinding chart, @NonNull ConstraintLayout container,
      @NonNull LinearLayout content, @NonNull FrameLayout graphContainer,
      @NonNull ImageTilesBinding header, @NonNull FooterBinding footer,
      @NonNull FrameLayoutBinding summary, @NonNull ImageView icon, @NonNull RecyclerView list,
      @NonNull LinearLayout topRow, @NonNull LinearLayout bottomRow,
      @NonNull NestedScrollView scrollView, @NonNull View separator, @NonNull View divider,
      @NonNull TextView detailText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView total, @NonNull TextView titleText, @NonNull TextView labelText,
      @NonNull TextView noteText, @NonNull TextView hintText, @NonNull TextView messageText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.graph = graph;
    this.chart = chart;
    this.container = container;
    this.content = content;
    this.graphContainer = graphContainer;
    this.header = header;
    this.footer = footer;
    this.summary = summary;
    this.icon = icon;
    this.list = list;
    this.topRow = topRow;
    this.bottomRow = bottomRow;
    this.scrollView = scrollView;
    this.separator = separator;
    this.divider = divider;
    this.detailText = detailText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.total = total;
    this.titleText = titleText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.messageText = messageText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The root is added by addView below, and only
    // when asked.
    View root = inflater.inflate(ResourceIds2.spending, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpendingBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // Lookups run in the order below, not in field order. id keeps the last one tried, so the
    // exception names the first missing view in this order. Reordering changes which view is
    // reported when several are absent.
    missingId: {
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

      id = ViewIds.spendingValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.spendingDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.spendingLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.spendingNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // divider and separator are only checked for presence, so any View type satisfies them.
      id = ViewIds.spendingDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.spendingSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.spendingChart;
      View chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their view is found. Anything they throw comes before
      // the remaining lookups run.
      TextLinearBinding chartBinding = TextLinearBinding.bind(chart);

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ImageTilesBinding headerBinding = ImageTilesBinding.bind(header);

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding footerBinding = FooterBinding.bind(footer);

      id = ViewIds.spendingTotal;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = ViewIds.spendingTopRow;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = ViewIds.spendingBottomRow;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = ViewIds.spendingScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.spendingContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.spendingIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      FrameLayoutBinding summaryBinding = FrameLayoutBinding.bind(summary);

      id = ViewIds.spendingContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.spendingHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.spendingMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.spendingStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.spendingList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // graphContainer is not a child lookup; it is the root itself. So graphContainer and
      // getRoot() refer to the same view, and the root must be a FrameLayout.
      FrameLayout graphContainer = (FrameLayout) rootView;

      // The root cast above runs before this lookup, so a root of the wrong type fails with
      // ClassCastException before a missing graph would be reported.
      id = ViewIds.spendingGraph;
      SpendingGraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      // Arguments follow constructor order, which differs from lookup order. With this many
      // TextView parameters, swapping two still compiles.
      return new SpendingBinding((FrameLayout) rootView, graph, chartBinding, container, content,
          graphContainer, headerBinding, footerBinding, summaryBinding, icon, list, topRow,
          bottomRow, scrollView, separator, divider, detailText, subtitleText, valueText, total,
          titleText, labelText, noteText, hintText, messageText, statusText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
