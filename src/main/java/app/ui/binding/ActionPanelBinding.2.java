package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/**
 * Binds a ConstraintLayout root, which voteCardLayout also refers to. It holds a card, three
 * CircleBanner chips, two guidelines, two separators, a message and an action button.
 */
public final class ActionPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CircleBanner chip5;

  @NonNull
  public final CircleBanner chip6;

  @NonNull
  public final CircleBanner chip7;

  /**
   * Bound from guideline_end, not from an id named end.
   */
  @NonNull
  public final Guideline end;

  /**
   * Bound from guideline_start.
   */
  @NonNull
  public final Guideline start;

  @NonNull
  public final CardView voteCard;

  @NonNull
  public final ConstraintLayout voteCardLayout;

  @NonNull
  public final View voteCardVerticalSeparator;

  @NonNull
  public final View voteCardVerticalSeparator2;

  @NonNull
  public final TextView voteDisabledMessage;

  private ActionPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CircleBanner chip5, @NonNull CircleBanner chip6, @NonNull CircleBanner chip7,
      @NonNull Guideline end, @NonNull Guideline start, @NonNull CardView voteCard,
      @NonNull ConstraintLayout voteCardLayout, @NonNull View voteCardVerticalSeparator,
      @NonNull View voteCardVerticalSeparator2, @NonNull TextView voteDisabledMessage) {
    this.rootView = rootView;
    this.button = button;
    this.chip5 = chip5;
    this.chip6 = chip6;
    this.chip7 = chip7;
    this.end = end;
    this.start = start;
    this.voteCard = voteCard;
    this.voteCardLayout = voteCardLayout;
    this.voteCardVerticalSeparator = voteCardVerticalSeparator;
    this.voteCardVerticalSeparator2 = voteCardVerticalSeparator2;
    this.voteDisabledMessage = voteDisabledMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its resource id in id for the error below.
    int id;
    missingId: {
      // The field named button is bound from vote_action_button.
      id = ViewIds.vote_action_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.guideline_end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = ViewIds.guideline_start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The root cast sits between lookups. A missing button or guideline is reported first, while
      // a wrong root type throws before the rest are looked up.
      ConstraintLayout voteCardLayout = (ConstraintLayout) rootView;

      View voteCardVerticalSeparator;
      id = ViewIds.vote_card_vertical_separator;
      voteCardVerticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (voteCardVerticalSeparator == null) {
        break missingId;
      }

      id = ViewIds.vote_card;
      CardView voteCard = ViewBindings.findChildViewById(rootView, id);
      if (voteCard == null) {
        break missingId;
      }

      // The chips are checked in order 5, 6, 7, and the first absent one is named.
      id = ViewIds.chip_5;
      CircleBanner chip5 = ViewBindings.findChildViewById(rootView, id);
      if (chip5 == null) {
        break missingId;
      }

      id = ViewIds.chip_6;
      CircleBanner chip6 = ViewBindings.findChildViewById(rootView, id);
      if (chip6 == null) {
        break missingId;
      }

      id = ViewIds.chip_7;
      CircleBanner chip7 = ViewBindings.findChildViewById(rootView, id);
      if (chip7 == null) {
        break missingId;
      }

      View voteCardVerticalSeparator2;
      id = ViewIds.vote_card_vertical_separator_2;
      voteCardVerticalSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (voteCardVerticalSeparator2 == null) {
        break missingId;
      }

      id = ViewIds.vote_disabled_message;
      TextView voteDisabledMessage = ViewBindings.findChildViewById(rootView, id);
      if (voteDisabledMessage == null) {
        break missingId;
      }

      // Three CircleBanner, two Guideline and two View arguments share types, so a swap among them
      // compiles. Keep this order matched to the constructor.
      return new ActionPanelBinding((ConstraintLayout) rootView, button, chip5, chip6, chip7, end,
          start, voteCard, voteCardLayout, voteCardVerticalSeparator, voteCardVerticalSeparator2,
          voteDisabledMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
