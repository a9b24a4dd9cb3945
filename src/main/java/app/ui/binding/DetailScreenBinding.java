/*
 * Binds a scrollable detail layout, rooted in a ScrollView, to typed references for its header
 * texts, an icon, an action button and three cards that each carry a title, icon and text. inflate
 * creates the tree and passes its root to bind. bind resolves all sixteen children by id before
 * calling the private constructor, so a returned instance never holds a null field. A layout
 * lacking any of them yields no instance, only an exception naming the first id found missing. The
 * no-parent inflate overload delegates to the three-argument one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding wrapper for {@link ResourceIds2#detailScreen}.
 */
public final class DetailScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ScrollView so
   * callers need no cast.
   */
  @NonNull private final ScrollView rootView;

  /** id: {@link ViewIds#detailTitleText} */
  @NonNull public final TextView titleText;

  /** id: {@link ViewIds#detailSubtitleText} */
  @NonNull public final TextView subtitleText;

  /** id: {@link ViewIds#detailIconOne} */
  @NonNull public final ImageView iconOne;

  /** id: {@link ViewIds#detailActionButton} */
  @NonNull public final Button actionButton;

  /** id: {@link ViewIds#detailCardOne} */
  @NonNull public final ConstraintLayout cardOne;

  /** id: {@link ViewIds#detailCardOneTitle} */
  @NonNull public final TextView cardOneTitle;

  /** id: {@link ViewIds#detailCardOneIcon} */
  @NonNull public final ImageView cardOneIcon;

  /** id: {@link ViewIds#detailCardOneText} */
  @NonNull public final TextView cardOneText;

  /** id: {@link ViewIds#detailCardTwo} */
  @NonNull public final ConstraintLayout cardTwo;

  /** id: {@link ViewIds#detailCardTwoTitle} */
  @NonNull public final TextView cardTwoTitle;

  /** id: {@link ViewIds#detailCardTwoIcon} */
  @NonNull public final ImageView cardTwoIcon;

  /** id: {@link ViewIds#detailCardTwoText} */
  @NonNull public final TextView cardTwoText;

  /** id: {@link ViewIds#detailCardThree} */
  @NonNull public final ConstraintLayout cardThree;

  /** id: {@link ViewIds#detailCardThreeTitle} */
  @NonNull public final TextView cardThreeTitle;

  /** id: {@link ViewIds#detailCardThreeIcon} */
  @NonNull public final ImageView cardThreeIcon;

  /** id: {@link ViewIds#detailCardThreeText} */
  @NonNull public final TextView cardThreeText;

  /**
   * Only bind calls this, after every lookup succeeded; each argument is stored unchanged in the
   * field of the same name.
   */
  private DetailScreenBinding(@NonNull ScrollView root, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconOne, @NonNull Button actionButton,
      @NonNull ConstraintLayout cardOne, @NonNull TextView cardOneTitle,
      @NonNull ImageView cardOneIcon, @NonNull TextView cardOneText,
      @NonNull ConstraintLayout cardTwo, @NonNull TextView cardTwoTitle,
      @NonNull ImageView cardTwoIcon, @NonNull TextView cardTwoText,
      @NonNull ConstraintLayout cardThree, @NonNull TextView cardThreeTitle,
      @NonNull ImageView cardThreeIcon, @NonNull TextView cardThreeText) {
    this.rootView = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconOne = iconOne;
    this.actionButton = actionButton;
    this.cardOne = cardOne;
    this.cardOneTitle = cardOneTitle;
    this.cardOneIcon = cardOneIcon;
    this.cardOneText = cardOneText;
    this.cardTwo = cardTwo;
    this.cardTwoTitle = cardTwoTitle;
    this.cardTwoIcon = cardTwoIcon;
    this.cardTwoText = cardTwoText;
    this.cardThree = cardThree;
    this.cardThreeTitle = cardThreeTitle;
    this.cardThreeIcon = cardThreeIcon;
    this.cardThreeText = cardThreeText;
  }

  /**
   * Covariant override of ViewBinding.getRoot, returning the same ScrollView passed to the
   * constructor.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // The sixteen checks below stop at the first null. For example, if cardTwoIcon and
    // cardThreeText are both absent, the block is left at the cardTwoIcon check and only that id
    // reaches the message.
    missingId: {
      id = ViewIds.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detailSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detailIconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.detailActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Card lookups run container first, then title, icon and text, for card one, two and three
      // in turn; this order decides which id is reported when several are missing.
      id = ViewIds.detailCardOne;
      ConstraintLayout cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ViewIds.detailCardOneTitle;
      TextView cardOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardOneTitle == null) {
        break missingId;
      }

      id = ViewIds.detailCardOneIcon;
      ImageView cardOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardOneIcon == null) {
        break missingId;
      }

      id = ViewIds.detailCardOneText;
      TextView cardOneText = ViewBindings.findChildViewById(rootView, id);
      if (cardOneText == null) {
        break missingId;
      }

      id = ViewIds.detailCardTwo;
      ConstraintLayout cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ViewIds.detailCardTwoTitle;
      TextView cardTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTwoTitle == null) {
        break missingId;
      }

      id = ViewIds.detailCardTwoIcon;
      ImageView cardTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardTwoIcon == null) {
        break missingId;
      }

      id = ViewIds.detailCardTwoText;
      TextView cardTwoText = ViewBindings.findChildViewById(rootView, id);
      if (cardTwoText == null) {
        break missingId;
      }

      id = ViewIds.detailCardThree;
      ConstraintLayout cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ViewIds.detailCardThreeTitle;
      TextView cardThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardThreeTitle == null) {
        break missingId;
      }

      id = ViewIds.detailCardThreeIcon;
      ImageView cardThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardThreeIcon == null) {
        break missingId;
      }

      id = ViewIds.detailCardThreeText;
      TextView cardThreeText = ViewBindings.findChildViewById(rootView, id);
      if (cardThreeText == null) {
        break missingId;
      }

      // The cast to ScrollView comes only after all sixteen lookups, so a root of another
      // ViewGroup type that holds every id fails here with ClassCastException.
      return new DetailScreenBinding((ScrollView) rootView, titleText, subtitleText, iconOne, actionButton, cardOne, cardOneTitle, cardOneIcon, cardOneText, cardTwo, cardTwoTitle, cardTwoIcon, cardTwoText, cardThree, cardThreeTitle, cardThreeIcon, cardThreeText);
    }
    // getResourceName turns the saved id into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, with a non-null parent used
    // only to build its layout params.
    View root = inflater.inflate(ResourceIds2.detailScreen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The add precedes bind, so a bind
      // failure leaves the view attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without a parent's layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }
}
