/*
 * Binds the frameRecycler layout, whose root is a FrameLayout, and exposes a RecyclerView, its
 * surrounding layouts, a message text, a divider and five nested bindings built from subviews.
 * inflate builds the tree and delegates to bind. bind resolves ids in a fixed order, wraps each
 * nested subview with that binding's own bind, and throws a NullPointerException naming the first
 * id it does not find. The root is stored twice, as the private root and as the public container
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class FrameRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed only as View, so no widget type is required of whatever carries ViewIds.dividerView.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final SpannableFrameBinding spannableFrame;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final TextRowBinding textRow;

  @NonNull
  public final FrameLayoutBinding frameContent;

  private FrameRecyclerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView messageText, @NonNull LinearLayout listContainer,
      @NonNull RecyclerView recyclerView, @NonNull SearchBarBinding searchBar,
      @NonNull LinearLayout contentLayout, @NonNull View dividerView,
      @NonNull SpannableFrameBinding spannableFrame, @NonNull FooterBinding footer,
      @NonNull TextRowBinding textRow, @NonNull FrameLayoutBinding frameContent) {
    this.rootView = rootView;
    this.container = container;
    this.messageText = messageText;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.spannableFrame = spannableFrame;
    this.footer = footer;
    this.textRow = textRow;
    this.frameContent = frameContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attaching it requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds2.frameRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameRecyclerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id that could not be found.
    int id;
    missingId: {
      id = ViewIds.listContainer;
      // listContainer and recyclerView are checked before the root cast, so a missing list view is
      // reported even when the root is not a FrameLayout.
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ViewIds.listRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast comes after the first two lookups; if those pass and the root is of another type,
      // ClassCastException is thrown instead of the missing-id error.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.listMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.searchBar;
      // Found as a plain View and only then wrapped, so SearchBarBinding.bind never receives null;
      // spannableFrame, footer, textRow and frameContent follow the same pattern.
      View searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }
      SearchBarBinding searchBar = SearchBarBinding.bind(searchBarView);

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.spannableFrame;
      View spannableFrameView = ViewBindings.findChildViewById(rootView, id);
      if (spannableFrameView == null) {
        break missingId;
      }
      SpannableFrameBinding spannableFrame = SpannableFrameBinding.bind(spannableFrameView);

      id = ViewIds.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      FooterBinding footer = FooterBinding.bind(footerView);

      id = ViewIds.textRow;
      View textRowView = ViewBindings.findChildViewById(rootView, id);
      if (textRowView == null) {
        break missingId;
      }
      TextRowBinding textRow = TextRowBinding.bind(textRowView);

      id = ViewIds.frameContent;
      View frameContentView = ViewBindings.findChildViewById(rootView, id);
      if (frameContentView == null) {
        break missingId;
      }
      FrameLayoutBinding frameContent = FrameLayoutBinding.bind(frameContentView);

      // container is passed as both root and container, so getRoot() and container are the same
      // FrameLayout, and no second cast is needed.
      return new FrameRecyclerBinding(container, container, messageText, listContainer, recyclerView, searchBar, contentLayout, dividerView, spannableFrame, footer, textRow, frameContent);
    }
    // id is the last value assigned before the break; a layout without ViewIds.textRow arrives
    // here with id equal to that id, after searchBar, spannableFrame and footer have already been
    // bound and are then dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
