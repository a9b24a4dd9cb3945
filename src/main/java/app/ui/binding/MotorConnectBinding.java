/*
 * Binds the motor connect screen, rooted at a CoordinatorLayout, to typed references for its
 * toolbar, scroll and refresh containers, gauge, buttons, texts, guidelines and barrier, plus
 * seven nested bindings for included sub-layouts. inflate builds the tree from
 * widget_motor_connect and passes it to bind. bind walks a fixed list of IDs; for an include it
 * finds the include's root view and hands it to that sub-layout's own bind, whose result becomes a
 * field. The first ID not found ends the walk with a NullPointerException naming it, and the root
 * is cast only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.telematics.ProgressGaugeView;

public final class MotorConnectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Built by ProductCardBinding.bind on the view found with ViewIds.motorActionRow; each of the
   * seven nested binding fields is made the same way from its own include ID.
   */
  @NonNull
  public final ProductCardBinding actionRowBinding;

  @NonNull
  public final ConstraintCardBinding footerBinding;

  @NonNull
  public final ConstraintButtonBinding3 gaugeRowBinding;

  @NonNull
  public final ConstraintTextBinding infoRowBinding;

  @NonNull
  public final CardTextBinding2 detailRowBinding;

  @NonNull
  public final SummaryCardBinding2 headerBinding;

  @NonNull
  public final CardSummaryBinding summaryBinding;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final ProgressGaugeView progressGauge;

  /**
   * Found with ViewIds.motorPrimaryButton, so the field name and the ID differ.
   */
  @NonNull
  public final Button trendsButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Parameters follow the order in which bind looks the views up, not the field order. Many share
   * the types TextView, Button, Guideline or ConstraintLayout, so two reordered arguments would
   * still compile but would bind the wrong views.
   */
  private MotorConnectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProductCardBinding actionRowBinding, @NonNull TextView titleText,
      @NonNull ConstraintCardBinding footerBinding, @NonNull Guideline topGuideline,
      @NonNull Barrier contentBarrier, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleText, @NonNull ImageView toolbarIcon,
      @NonNull ConstraintButtonBinding3 gaugeRowBinding, @NonNull ConstraintTextBinding infoRowBinding,
      @NonNull TextView statusText, @NonNull NestedScrollView contentScrollView,
      @NonNull ConstraintLayout contentLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull CardTextBinding2 detailRowBinding, @NonNull SummaryCardBinding2 headerBinding,
      @NonNull ProgressGaugeView progressGauge, @NonNull Button trendsButton,
      @NonNull Button secondaryButton, @NonNull LinearLayout buttonRow,
      @NonNull Guideline bottomGuideline, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView bottomText, @NonNull CardSummaryBinding summaryBinding,
      @NonNull TextView footerText, @NonNull Button footerButton) {
    this.rootView = rootView;
    this.actionRowBinding = actionRowBinding;
    this.titleText = titleText;
    this.footerBinding = footerBinding;
    this.topGuideline = topGuideline;
    this.contentBarrier = contentBarrier;
    this.toolbar = toolbar;
    this.toolbarTitleText = toolbarTitleText;
    this.toolbarIcon = toolbarIcon;
    this.gaugeRowBinding = gaugeRowBinding;
    this.infoRowBinding = infoRowBinding;
    this.statusText = statusText;
    this.contentScrollView = contentScrollView;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.detailRowBinding = detailRowBinding;
    this.headerBinding = headerBinding;
    this.progressGauge = progressGauge;
    this.trendsButton = trendsButton;
    this.secondaryButton = secondaryButton;
    this.buttonRow = buttonRow;
    this.bottomGuideline = bottomGuideline;
    this.bottomLayout = bottomLayout;
    this.bottomText = bottomText;
    this.summaryBinding = summaryBinding;
    this.footerText = footerText;
    this.footerButton = footerButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotorConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterward only when asked; attachToParent true with a
    // null parent fails at addView with NullPointerException.
    View root = inflater.inflate(ResourceIds2.widget_motor_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotorConnectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every step writes its ID into id before the lookup, so after a break id names the view that
    // was not found and the code after the block reports it.
    missingId: {
      id = ViewIds.motorActionRow;
      // Only a null check is made on the include root here; checking its type and children is left
      // to ProductCardBinding.bind.
      View actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }
      // Called right after the include is found, so anything this call throws leaves bind before
      // titleText and the later IDs are checked, and the missing-ID message below is never built.
      ProductCardBinding actionRowBinding = ProductCardBinding.bind(actionRow);

      id = ViewIds.motorTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.motorFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Same pattern as the action row: the nested bind runs at once, before the guideline and
      // barrier lookups.
      ConstraintCardBinding footerBinding = ConstraintCardBinding.bind(footer);

      id = ViewIds.motorTopGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = ViewIds.motorContentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = ViewIds.motorToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.motorToolbarTitleText;
      TextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = ViewIds.motorToolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = ViewIds.motorGaugeRow;
      View gaugeRow = ViewBindings.findChildViewById(rootView, id);
      if (gaugeRow == null) {
        break missingId;
      }
      // Only the gauge row include goes to ConstraintButtonBinding3; progressGauge, further down,
      // is looked up directly on the root.
      ConstraintButtonBinding3 gaugeRowBinding = ConstraintButtonBinding3.bind(gaugeRow);

      id = ViewIds.motorInfoRow;
      View infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }
      ConstraintTextBinding infoRowBinding = ConstraintTextBinding.bind(infoRow);

      id = ViewIds.motorStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.motorContentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = ViewIds.motorContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.motorRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.motorDetailRow;
      View detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }
      // Nested binds run in lookup order, so when two includes are both broken, the one earlier in
      // this sequence decides which error is raised.
      CardTextBinding2 detailRowBinding = CardTextBinding2.bind(detailRow);

      id = ViewIds.motorHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      SummaryCardBinding2 headerBinding = SummaryCardBinding2.bind(header);

      id = ViewIds.motorProgressGauge;
      ProgressGaugeView progressGauge = ViewBindings.findChildViewById(rootView, id);
      if (progressGauge == null) {
        break missingId;
      }

      id = ViewIds.motorPrimaryButton;
      // The view with the primary button ID is kept as trendsButton.
      Button trendsButton = ViewBindings.findChildViewById(rootView, id);
      if (trendsButton == null) {
        break missingId;
      }

      id = ViewIds.motorSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.motorButtonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ViewIds.motorBottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.motorBottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.motorBottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = ViewIds.motorSummary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // summaryBinding is the last nested binding built; only footerText and footerButton are
      // looked up after it.
      CardSummaryBinding summaryBinding = CardSummaryBinding.bind(summary);

      id = ViewIds.motorFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.motorFooterButton;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      // The cast happens only after all 26 lookups pass; a root that is not a CoordinatorLayout
      // throws ClassCastException here rather than the missing-view NullPointerException.
      return new MotorConnectBinding((CoordinatorLayout) rootView, actionRowBinding,
          titleText, footerBinding, topGuideline, contentBarrier, toolbar, toolbarTitleText,
          toolbarIcon, gaugeRowBinding, infoRowBinding, statusText, contentScrollView,
          contentLayout, refreshLayout, detailRowBinding, headerBinding, progressGauge,
          trendsButton, secondaryButton, buttonRow, bottomGuideline, bottomLayout, bottomText,
          summaryBinding, footerText, footerButton);
    }
    // Reached only by a break, with id set by the step that failed; getResourceName turns it into
    // a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
