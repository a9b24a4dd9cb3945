/*
 * Connects the transportation mode screen layout, rooted in a CoordinatorLayout, to typed
 * references for its ratings, labels, cards, panels, buttons, dividers and containers. Either
 * inflate overload builds the tree from ResourceIds2.transportation_mode_screen and passes the
 * root to bind. bind resolves each listed child by id in a fixed order and wraps two sub-layouts
 * in CardActionsBinding and the shared ToolbarBinding. It then hands everything to the private
 * constructor. A missing child stops bind with a NullPointerException naming that id, so a binding
 * object exists only when the tree held every expected view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.base.presentation.widget.telematics.TransportationModeSelectorView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.binding.shared.ToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Instances are created only in bind, because the constructor is private. All fields are final, so
 * a caller that needs another tree must inflate or bind again rather than update this object.
 */
public final class TransportationModeScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; rootCoordinator refers to the very same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so any widget class with this id is accepted without a
   * ClassCastException. The same is true of dividerTwo through dividerFive.
   */
  @NonNull
  public final View headerDivider;

  /**
   * ratingOne through ratingEight are all AppCompatRatingBar; because they share one type, mixing
   * up two of them compiles without error and shows up only at runtime.
   */
  @NonNull
  public final AppCompatRatingBar ratingOne;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final ConstraintLayout summaryPanel;

  @NonNull
  public final AppCompatRatingBar ratingTwo;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final AppCompatRatingBar ratingThree;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final AppCompatRatingBar ratingFour;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final View dividerFour;

  /**
   * A Barrier is a ConstraintLayout helper view, yet bind still demands that it exists with this
   * id, just like any visible widget.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final AppCompatRatingBar ratingFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final ConstraintLayout panelOne;

  @NonNull
  public final ConstraintLayout panelTwo;

  @NonNull
  public final ImageButton optionIconButton;

  @NonNull
  public final AppCompatRatingBar ratingSix;

  @NonNull
  public final ConstraintLayout panelThree;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final AppCompatRatingBar ratingSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Holds the binding that CardActionsBinding.bind built from the transport_mode_option view, not
   * the view itself; CardActionsBinding needs no import because it lives in this same package.
   */
  @NonNull
  public final CardActionsBinding modeOptionBinding;

  @NonNull
  public final View dividerFive;

  @NonNull
  public final AppCompatRatingBar ratingEight;

  @NonNull
  public final TextView labelNine;

  /**
   * Of the shared app.binding.shared.ToolbarBinding type, not ToolbarBinding2 from this package;
   * it wraps the transport_detail view.
   */
  @NonNull
  public final ToolbarBinding detailBinding;

  /**
   * A TransportationModeSelectorView that bind only locates; it sets nothing on it.
   */
  @NonNull
  public final TransportationModeSelectorView modeSelector;

  @NonNull
  public final FrameLayout modeContainer;

  /**
   * bind only locates this container; adding a fragment to it is left to whatever code uses the
   * binding.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Same object as rootView, passed twice by bind.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinator;

  private TransportationModeScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View headerDivider, @NonNull AppCompatRatingBar ratingOne,
      @NonNull TextView labelOne, @NonNull Button confirmButton, @NonNull CardView summaryCard,
      @NonNull TextView summaryLabel, @NonNull ConstraintLayout summaryPanel,
      @NonNull AppCompatRatingBar ratingTwo, @NonNull TextView labelTwo, @NonNull View dividerTwo,
      @NonNull AppCompatRatingBar ratingThree, @NonNull TextView labelThree,
      @NonNull FloatingActionButton addButton, @NonNull View dividerThree,
      @NonNull AppCompatRatingBar ratingFour, @NonNull TextView labelFour,
      @NonNull View dividerFour, @NonNull Barrier contentBarrier, @NonNull CardView cardTwo,
      @NonNull TextView labelFive, @NonNull AppCompatRatingBar ratingFive,
      @NonNull TextView labelSix, @NonNull ConstraintLayout panelOne,
      @NonNull ConstraintLayout panelTwo, @NonNull ImageButton optionIconButton,
      @NonNull AppCompatRatingBar ratingSix, @NonNull ConstraintLayout panelThree,
      @NonNull TextView labelSeven, @NonNull CardView cardThree,
      @NonNull AppCompatRatingBar ratingSeven, @NonNull TextView labelEight,
      @NonNull ImageButton closeButton, @NonNull CardActionsBinding modeOptionBinding,
      @NonNull View dividerFive, @NonNull AppCompatRatingBar ratingEight,
      @NonNull TextView labelNine, @NonNull ToolbarBinding detailBinding,
      @NonNull TransportationModeSelectorView modeSelector, @NonNull FrameLayout modeContainer,
      @NonNull FragmentContainerView fragmentContainer, @NonNull CoordinatorLayout rootCoordinator) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.ratingOne = ratingOne;
    this.labelOne = labelOne;
    this.confirmButton = confirmButton;
    this.summaryCard = summaryCard;
    this.summaryLabel = summaryLabel;
    this.summaryPanel = summaryPanel;
    this.ratingTwo = ratingTwo;
    this.labelTwo = labelTwo;
    this.dividerTwo = dividerTwo;
    this.ratingThree = ratingThree;
    this.labelThree = labelThree;
    this.addButton = addButton;
    this.dividerThree = dividerThree;
    this.ratingFour = ratingFour;
    this.labelFour = labelFour;
    this.dividerFour = dividerFour;
    this.contentBarrier = contentBarrier;
    this.cardTwo = cardTwo;
    this.labelFive = labelFive;
    this.ratingFive = ratingFive;
    this.labelSix = labelSix;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.optionIconButton = optionIconButton;
    this.ratingSix = ratingSix;
    this.panelThree = panelThree;
    this.labelSeven = labelSeven;
    this.cardThree = cardThree;
    this.ratingSeven = ratingSeven;
    this.labelEight = labelEight;
    this.closeButton = closeButton;
    this.modeOptionBinding = modeOptionBinding;
    this.dividerFive = dividerFive;
    this.ratingEight = ratingEight;
    this.labelNine = labelNine;
    this.detailBinding = detailBinding;
    this.modeSelector = modeSelector;
    this.modeContainer = modeContainer;
    this.fragmentContainer = fragmentContainer;
    this.rootCoordinator = rootCoordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportationModeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is attached nowhere; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportationModeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the screen's own root rather than the parent,
    // while the parent still shapes the root's layout params.
    View root = inflater.inflate(ResourceIds2.transportation_mode_screen, parent, false);
    if (attachToParent) {
      // Attaching by hand here keeps the value given to bind the CoordinatorLayout root whether or
      // not a parent is used.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportationModeScreenBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      // Lookups follow the field order, so when several views are absent the message names the
      // earliest one: with both missing, transport_header_divider is reported before
      // transport_rating_one.
      id = ViewIds.transport_header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = ViewIds.transport_rating_one;
      // The generic lookup takes its type from the variable, so a view with this id that is not an
      // AppCompatRatingBar throws ClassCastException here instead of reaching the missing-id
      // branch.
      AppCompatRatingBar ratingOne = ViewBindings.findChildViewById(rootView, id);
      if (ratingOne == null) {
        break missingId;
      }

      id = ViewIds.transport_label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.transport_confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.transport_summary_card;
      // summaryCard, cardTwo and cardThree all need a CardView with their ids; another view class
      // fails with ClassCastException.
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = ViewIds.transport_summary_label;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = ViewIds.transport_summary_panel;
      // summaryPanel and panelOne to panelThree are nested ConstraintLayouts, separate from the
      // root; each must exist under its own id.
      ConstraintLayout summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }

      id = ViewIds.transport_rating_two;
      AppCompatRatingBar ratingTwo = ViewBindings.findChildViewById(rootView, id);
      if (ratingTwo == null) {
        break missingId;
      }

      id = ViewIds.transport_label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.transport_divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ViewIds.transport_rating_three;
      AppCompatRatingBar ratingThree = ViewBindings.findChildViewById(rootView, id);
      if (ratingThree == null) {
        break missingId;
      }

      id = ViewIds.transport_label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.transport_add_button;
      // Must be a FloatingActionButton; a plain button with this id fails with ClassCastException
      // at this assignment.
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ViewIds.transport_divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = ViewIds.transport_rating_four;
      AppCompatRatingBar ratingFour = ViewBindings.findChildViewById(rootView, id);
      if (ratingFour == null) {
        break missingId;
      }

      id = ViewIds.transport_label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.transport_divider_four;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = ViewIds.transport_content_barrier;
      // Looked up like any other view, so deleting the barrier from the layout breaks bind even if
      // nothing else refers to it.
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = ViewIds.transport_card_two;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ViewIds.transport_label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.transport_rating_five;
      AppCompatRatingBar ratingFive = ViewBindings.findChildViewById(rootView, id);
      if (ratingFive == null) {
        break missingId;
      }

      id = ViewIds.transport_label_six;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ViewIds.transport_panel_one;
      ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = ViewIds.transport_panel_two;
      ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = ViewIds.transport_option_icon_button;
      // optionIconButton and closeButton must both be ImageButtons, so swapping either for a plain
      // Button makes this lookup throw ClassCastException.
      ImageButton optionIconButton = ViewBindings.findChildViewById(rootView, id);
      if (optionIconButton == null) {
        break missingId;
      }

      id = ViewIds.transport_rating_six;
      AppCompatRatingBar ratingSix = ViewBindings.findChildViewById(rootView, id);
      if (ratingSix == null) {
        break missingId;
      }

      id = ViewIds.transport_panel_three;
      ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = ViewIds.transport_label_seven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ViewIds.transport_card_three;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ViewIds.transport_rating_seven;
      AppCompatRatingBar ratingSeven = ViewBindings.findChildViewById(rootView, id);
      if (ratingSeven == null) {
        break missingId;
      }

      id = ViewIds.transport_label_eight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ViewIds.transport_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.transport_mode_option;
      // Found as a plain View and passed on only after the null check, so CardActionsBinding.bind
      // never receives null from here.
      View modeOptionView = ViewBindings.findChildViewById(rootView, id);
      if (modeOptionView == null) {
        break missingId;
      }
      // Any exception thrown by CardActionsBinding.bind passes straight out of this method,
      // unchanged, without reaching the missing-id message below.
      CardActionsBinding binding_modeOptionView = CardActionsBinding.bind(modeOptionView);

      id = ViewIds.transport_divider_five;
      View dividerFive = ViewBindings.findChildViewById(rootView, id);
      if (dividerFive == null) {
        break missingId;
      }

      id = ViewIds.transport_rating_eight;
      AppCompatRatingBar ratingEight = ViewBindings.findChildViewById(rootView, id);
      if (ratingEight == null) {
        break missingId;
      }

      id = ViewIds.transport_label_nine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ViewIds.transport_detail;
      // Same pattern as the mode option: locate the view, check it, then wrap it in a binding.
      View detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }
      ToolbarBinding binding_detailView = ToolbarBinding.bind(detailView);

      id = ViewIds.transport_mode_selector;
      // If the view with this id is not a TransportationModeSelectorView, this assignment throws
      // ClassCastException.
      TransportationModeSelectorView modeSelector = ViewBindings.findChildViewById(rootView, id);
      if (modeSelector == null) {
        break missingId;
      }

      id = ViewIds.transport_mode_container;
      FrameLayout modeContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeContainer == null) {
        break missingId;
      }

      id = ViewIds.transport_fragment_container;
      // The last lookup; once it succeeds, every required child has been found and no break can
      // happen any more.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a CoordinatorLayout, as does
      // the identical cast in the constructor call.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      // The arguments mirror the constructor's order, with the two nested bindings passed in place
      // of their views and the root passed both first and last.
      return new TransportationModeScreenBinding((CoordinatorLayout) rootView, headerDivider,
          ratingOne, labelOne, confirmButton, summaryCard, summaryLabel, summaryPanel, ratingTwo,
          labelTwo, dividerTwo, ratingThree, labelThree, addButton, dividerThree, ratingFour,
          labelFour, dividerFour, contentBarrier, cardTwo, labelFive, ratingFive, labelSix,
          panelOne, panelTwo, optionIconButton, ratingSix, panelThree, labelSeven, cardThree,
          ratingSeven, labelEight, closeButton, binding_modeOptionView, dividerFive, ratingEight,
          labelNine, binding_detailView, modeSelector, modeContainer, fragmentContainer,
          rootCoordinator);
    }
    // Reached only through a break, while id still holds the failed lookup's id: if the close
    // button is absent, the message ends with the resource name for transport_close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
