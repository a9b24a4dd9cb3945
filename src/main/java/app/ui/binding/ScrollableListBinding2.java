/*
 * Inflates the scrollable_list layout: a NestedScrollView root holding two RecyclerViews, several
 * texts and buttons, two LinearLayouts, a divider and four included sections. It exposes them all
 * through one immutable object. bind resolves fourteen required IDs in order and throws naming the
 * first one absent. Four of those are include views, each handed to its own binding class
 * (IncludeBinding, ImageTilesBinding, FooterBinding, FrameLayoutBinding), so their inner views are
 * reached through the nested binding fields. The root is exposed twice: through getRoot and
 * through ralreNiaSummaryRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ScrollableListBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found by items_recycler; this is a different view from listView, which is found by list_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTop;

  /**
   * Unlike the root-aliasing fields, this is a real child LinearLayout found by content_layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button actionButton;

  /**
   * Same object as rootView; bind passes the cast root into this slot.
   */
  @NonNull
  public final NestedScrollView ralreNiaSummaryRoot;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView footerText;

  /**
   * Binding for the view found under header_include; its inner views are bound by
   * IncludeBinding.bind.
   */
  @NonNull
  public final IncludeBinding headerBinding;

  @NonNull
  public final ImageTilesBinding summaryBinding;

  @NonNull
  public final FooterBinding detailBinding;

  @NonNull
  public final FrameLayoutBinding footerBinding;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView listView;

  /**
   * Typed only as View, so any view type carrying the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Private, so every instance has passed all fourteen lookups in bind.
   */
  private ScrollableListBinding2(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textTop,
      @NonNull LinearLayout contentLayout, @NonNull Button actionButton,
      @NonNull NestedScrollView ralreNiaSummaryRoot, @NonNull TextView headerText,
      @NonNull Button secondaryButton, @NonNull TextView footerText,
      @NonNull IncludeBinding headerBinding, @NonNull ImageTilesBinding summaryBinding,
      @NonNull FooterBinding detailBinding, @NonNull FrameLayoutBinding footerBinding,
      @NonNull LinearLayout bottomLayout, @NonNull RecyclerView listView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textTop = textTop;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.ralreNiaSummaryRoot = ralreNiaSummaryRoot;
    this.headerText = headerText;
    this.secondaryButton = secondaryButton;
    this.footerText = footerText;
    this.headerBinding = headerBinding;
    this.summaryBinding = summaryBinding;
    this.detailBinding = detailBinding;
    this.footerBinding = footerBinding;
    this.bottomLayout = bottomLayout;
    this.listView = listView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the tree detached while bind runs. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.scrollable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableListBinding2 bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Every null result breaks to the throw after this block, with id still set to the failing ID.
    // Lookups after the first failure are skipped, so fixing one missing view can reveal the next.
    missingId: {
      id = ViewIds.items_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.top_text;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast runs after the first four lookups. If the root is not a NestedScrollView and
      // those four views are present, ClassCastException is thrown before header_text is checked.
      NestedScrollView constraint_frame = (NestedScrollView) rootView;

      id = ViewIds.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.header_include;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header include only has to exist here; binding what is inside it is left to
      // IncludeBinding.bind.
      IncludeBinding headerBinding = IncludeBinding.bind(headerView);

      id = ViewIds.summary_include;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      ImageTilesBinding summaryBinding = ImageTilesBinding.bind(summaryView);

      id = ViewIds.detail_include;
      View detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }
      FooterBinding detailBinding = FooterBinding.bind(detailView);

      id = ViewIds.footer_include;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The last of the four includes; the same rule applies, with FrameLayoutBinding binding the
      // inside of the footer section.
      FrameLayoutBinding footerBinding = FrameLayoutBinding.bind(footerView);

      id = ViewIds.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments are positional: constraint_frame fills the ralreNiaSummaryRoot slot.
      // recyclerView and listView share a type, as do the two buttons and the two LinearLayouts,
      // so a swap among them would still compile.
      return new ScrollableListBinding2((NestedScrollView) rootView, recyclerView, textTop, contentLayout, actionButton, constraint_frame, headerText, secondaryButton, footerText, headerBinding, summaryBinding, detailBinding, footerBinding, bottomLayout, listView, divider);
    }
    // Example: with divider missing, id holds ViewIds.divider, and getResourceName supplies the
    // full name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
