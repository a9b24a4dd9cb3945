/*
 * Holds typed references to the views of a card layout: the CardView root, a header, a divider, a
 * body, an included banner block and three footer sections. inflate loads ResourceIds2.cardContent
 * and passes the root to bind. bind looks up each child by id in a fixed order and stops at the
 * first missing one with a NullPointerException carrying that id's resource name. The banner child
 * is passed on to CircleBannerBinding.bind, so the field content holds a nested binding rather
 * than a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.CircleBannerBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CardContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout body;

  /**
   * Nested binding made from the view found under ViewIds.cardContentBanner, not that view itself.
   */
  @NonNull
  public final CircleBannerBinding content;

  @NonNull
  public final LinearLayout footerLeft;

  @NonNull
  public final LinearLayout footerCenter;

  @NonNull
  public final LinearLayout footerRight;

  private CardContentBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull LinearLayout header, @NonNull View divider, @NonNull LinearLayout body,
      @NonNull CircleBannerBinding content, @NonNull LinearLayout footerLeft,
      @NonNull LinearLayout footerCenter, @NonNull LinearLayout footerRight) {
    this.rootView = rootView;
    this.card = card;
    this.header = header;
    this.divider = divider;
    this.body = body;
    this.content = content;
    this.footerLeft = footerLeft;
    this.footerCenter = footerCenter;
    this.footerRight = footerRight;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate exists here; with attachToParent true, parent must be
    // non-null since addView is called on it.
    View root = inflater.inflate(ResourceIds2.cardContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // card is the root itself cast to CardView, so it needs no lookup and can never be the
      // missing view; a root of another type fails here with ClassCastException before any id is
      // checked.
      CardView card = (CardView) rootView;

      id = ViewIds.cardContentHeader;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.cardContentDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cardContentBody;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = ViewIds.cardContentBanner;
      // Fetched as a plain View because the included layout is handed to CircleBannerBinding.bind;
      // any exception that bind throws is not caught here and reaches the caller.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      CircleBannerBinding contentBinding = CircleBannerBinding.bind(content);

      id = ViewIds.cardContentFooterLeft;
      LinearLayout footerLeft = ViewBindings.findChildViewById(rootView, id);
      if (footerLeft == null) {
        break missingId;
      }

      id = ViewIds.cardContentFooterCenter;
      LinearLayout footerCenter = ViewBindings.findChildViewById(rootView, id);
      if (footerCenter == null) {
        break missingId;
      }

      id = ViewIds.cardContentFooterRight;
      LinearLayout footerRight = ViewBindings.findChildViewById(rootView, id);
      if (footerRight == null) {
        break missingId;
      }

      return new CardContentBinding((CardView) rootView, card, header, divider, body,
          contentBinding, footerLeft, footerCenter, footerRight);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null; for
    // example, if header and divider are found but body is not, the message names
    // ViewIds.cardContentBody.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
