/*
 * Binds a card layout whose FrameLayout root holds a RecyclerView, text and image views, a
 * CardView, and three nested layouts that have their own binding classes. The inflate overloads
 * inflate the layout and pass its root to bind. bind finds each child by id in a fixed order. A
 * nested child is handed to its own binding class's bind as soon as it is found, and its result is
 * stored in place of the raw view. The first lookup that returns null stops the run, and bind then
 * throws a NullPointerException naming that id. contentFrame is not looked up by id: it is the
 * root itself, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class RecyclerCardBinding implements ViewBinding {
  /**
   * The root passed to bind must be a FrameLayout, since bind casts it twice, once for this field
   * and once for contentFrame.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * A nested binding, not a raw view: callers reach the header row's children through it.
   */
  @NonNull
  public final ImageTilesBinding headerRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  /**
   * Also a nested binding, built from the view found under the summary-row id.
   */
  @NonNull
  public final FrameLayoutBinding summaryRow;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView amountSubtext;

  /**
   * The same object as rootView, assigned from the cast root, not found through its own id.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView leftValue;

  @NonNull
  public final TextView centerValue;

  @NonNull
  public final TextView rightValue;

  @NonNull
  public final TextView totalValue;

  /**
   * Nested binding for the footer; it is built last, after every other lookup has passed.
   */
  @NonNull
  public final FrameCardBinding footer;

  /**
   * Private, so each instance comes from bind with every view and nested binding already in place.
   */
  private RecyclerCardBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull ImageTilesBinding headerRow, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull FrameLayoutBinding summaryRow, @NonNull ImageView iconImage,
      @NonNull TextView badgeText, @NonNull TextView noteText, @NonNull CardView cardView,
      @NonNull TextView hintText, @NonNull ImageView badgeImage, @NonNull TextView amountText,
      @NonNull TextView amountSubtext, @NonNull FrameLayout contentFrame,
      @NonNull TextView leftValue, @NonNull TextView centerValue, @NonNull TextView rightValue,
      @NonNull TextView totalValue, @NonNull FrameCardBinding footer) {
    this.rootView = rootView;
    this.list = list;
    this.headerRow = headerRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.summaryRow = summaryRow;
    this.iconImage = iconImage;
    this.badgeText = badgeText;
    this.noteText = noteText;
    this.cardView = cardView;
    this.hintText = hintText;
    this.badgeImage = badgeImage;
    this.amountText = amountText;
    this.amountSubtext = amountSubtext;
    this.contentFrame = contentFrame;
    this.leftValue = leftValue;
    this.centerValue = centerValue;
    this.rightValue = rightValue;
    this.totalValue = totalValue;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params are ignored and the root stays detached.
   */
  @NonNull
  public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, and attaching is done after with
   * addView. attachToParent true needs a non-null parent, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.recyclerCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported.
    int id;
    // A break leaves the block with id set to the lookup that returned null. Since the block
    // returns at its end, the throw below runs only on a missing view.
    missingId: {
      id = ViewIds.recyclerCardList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardHeaderRow;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // Runs right after the header-row view is found, before any later lookups. Whatever this
      // nested bind does happens even when a later view turns out to be missing.
      ImageTilesBinding binding_headerRow = ImageTilesBinding.bind(headerRow);

      id = ViewIds.recyclerCardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardSummaryRow;
      View summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      // Built the same way as the header row: the raw view is found first, then passed to its
      // binding class.
      FrameLayoutBinding binding_summaryRow = FrameLayoutBinding.bind(summaryRow);

      id = ViewIds.recyclerCardIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardBadgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardBadgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardAmountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardAmountSubtext;
      TextView amountSubtext = ViewBindings.findChildViewById(rootView, id);
      if (amountSubtext == null) {
        break missingId;
      }

      // A cast of the root, with no lookup, so it cannot take the missing-view path and id is left
      // unchanged.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.recyclerCardLeftValue;
      TextView leftValue = ViewBindings.findChildViewById(rootView, id);
      if (leftValue == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardCenterValue;
      TextView centerValue = ViewBindings.findChildViewById(rootView, id);
      if (centerValue == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardRightValue;
      TextView rightValue = ViewBindings.findChildViewById(rootView, id);
      if (rightValue == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardTotalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = ViewIds.recyclerCardFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer view goes to FrameCardBinding.bind, and its result is the final constructor
      // argument.
      FrameCardBinding binding_footer = FrameCardBinding.bind(footer);

      // The root appears twice among the arguments: once cast as rootView and once as
      // contentFrame.
      return new RecyclerCardBinding((FrameLayout) rootView, list, binding_headerRow, titleText, subtitleText, detailText, binding_summaryRow, iconImage, badgeText, noteText, cardView, hintText, badgeImage, amountText, amountSubtext, contentFrame, leftValue, centerValue, rightValue, totalValue, binding_footer);
    }
    // id still holds the id of the failed lookup, whose resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
