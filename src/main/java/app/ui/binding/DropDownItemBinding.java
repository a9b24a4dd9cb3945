/*
 * Binds the views of a drop-down item layout rooted in a LinearLayout to typed public fields. The
 * inflate overloads inflate the layout and forward it to bind, and bind can also be called on a
 * view inflated elsewhere. Either way, it resolves twenty-five children by id in one fixed order
 * and throws a NullPointerException naming the first absent id. The fields mix plain widgets, two
 * RecyclerView lists, a custom DropDownIcon view and two nested bindings, segment and wrap, built
 * by passing the found child to FrameTextBinding.bind and ToolbarBinding.bind.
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

import app.binding.shared.ToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.dropDown.view.DropDownIcon;

public final class DropDownItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final LinearLayout badgeRow;

  /**
   * Typed as ImageView, so whatever sits under ViewIds.link must be an ImageView or a subclass of
   * it, or bind throws.
   */
  @NonNull
  public final ImageView link;

  @NonNull
  public final TextView captionText;

  /**
   * A custom view class. bind only checks that the child under ViewIds.dropDownIcon is an instance
   * of it.
   */
  @NonNull
  public final DropDownIcon dropDownIcon;

  @NonNull
  public final TextView detailTitleText;

  @NonNull
  public final TextView detailValueText;

  @NonNull
  public final TextView detailNoteText;

  /**
   * Only the RecyclerView reference is bound. Nothing here sets an adapter or layout manager, so
   * any such setup is left to the caller.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView itemListTitle;

  /**
   * Declared as a plain View, so any view class under ViewIds.divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout optionRow;

  @NonNull
  public final RecyclerView optionList;

  /**
   * A nested binding rather than a view. The child found under ViewIds.segment is passed to
   * FrameTextBinding.bind to build it.
   */
  @NonNull
  public final FrameTextBinding segment;

  @NonNull
  public final TextView summaryTitleText;

  @NonNull
  public final TextView summaryValueText;

  @NonNull
  public final FrameLayout summaryFrame;

  @NonNull
  public final ImageView summaryIcon;

  @NonNull
  public final TextView summaryLabelText;

  @NonNull
  public final TextView summaryDetailText;

  @NonNull
  public final LinearLayout summaryRow;

  @NonNull
  public final LinearLayout summaryFooterRow;

  @NonNull
  public final TextView summaryFooterText;

  /**
   * Nested binding for the child under ViewIds.wrap, built last in bind by ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding wrap;

  /**
   * Private, so only bind creates instances. The long argument list must stay in the same order as
   * the call at the end of bind, because swapping two same-typed parameters still compiles.
   */
  private DropDownItemBinding(@NonNull LinearLayout root, @NonNull TextView badgeText,
      @NonNull TextView bodyText, @NonNull LinearLayout badgeRow, @NonNull ImageView link,
      @NonNull TextView captionText, @NonNull DropDownIcon dropDownIcon,
      @NonNull TextView detailTitleText, @NonNull TextView detailValueText,
      @NonNull TextView detailNoteText, @NonNull RecyclerView itemList,
      @NonNull TextView itemListTitle, @NonNull View divider, @NonNull LinearLayout optionRow,
      @NonNull RecyclerView optionList, @NonNull FrameTextBinding segment,
      @NonNull TextView summaryTitleText, @NonNull TextView summaryValueText,
      @NonNull FrameLayout summaryFrame, @NonNull ImageView summaryIcon,
      @NonNull TextView summaryLabelText, @NonNull TextView summaryDetailText,
      @NonNull LinearLayout summaryRow, @NonNull LinearLayout summaryFooterRow,
      @NonNull TextView summaryFooterText, @NonNull ToolbarBinding wrap) {
    this.root = root;
    this.badgeText = badgeText;
    this.bodyText = bodyText;
    this.badgeRow = badgeRow;
    this.link = link;
    this.captionText = captionText;
    this.dropDownIcon = dropDownIcon;
    this.detailTitleText = detailTitleText;
    this.detailValueText = detailValueText;
    this.detailNoteText = detailNoteText;
    this.itemList = itemList;
    this.itemListTitle = itemListTitle;
    this.divider = divider;
    this.optionRow = optionRow;
    this.optionList = optionList;
    this.segment = segment;
    this.summaryTitleText = summaryTitleText;
    this.summaryValueText = summaryValueText;
    this.summaryFrame = summaryFrame;
    this.summaryIcon = summaryIcon;
    this.summaryLabelText = summaryLabelText;
    this.summaryDetailText = summaryDetailText;
    this.summaryRow = summaryRow;
    this.summaryFooterRow = summaryFooterRow;
    this.summaryFooterText = summaryFooterText;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups fail fast: each missing id throws at once, so a layout missing several ids reports
   * only the earliest in this order. getResourceName supplies the readable id name for the
   * message.
   */
  @NonNull
  public static DropDownItemBinding bind(@NonNull View view) {
    int id;

    id = ViewIds.badgeText;
    @NonNull TextView badgeText = ViewBindings.findChildViewById(view, id);
    if (badgeText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.bodyText;
    @NonNull TextView bodyText = ViewBindings.findChildViewById(view, id);
    if (bodyText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.badgeRow;
    @NonNull LinearLayout badgeRow = ViewBindings.findChildViewById(view, id);
    if (badgeRow == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.link;
    @NonNull ImageView link = ViewBindings.findChildViewById(view, id);
    if (link == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.captionText;
    @NonNull TextView captionText = ViewBindings.findChildViewById(view, id);
    if (captionText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.dropDownIcon;
    // The generic lookup is cast to DropDownIcon at this assignment, so a different view class
    // under the id throws ClassCastException here.
    @NonNull DropDownIcon dropDownIcon = ViewBindings.findChildViewById(view, id);
    if (dropDownIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.detailTitleText;
    @NonNull TextView detailTitleText = ViewBindings.findChildViewById(view, id);
    if (detailTitleText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.detailValueText;
    @NonNull TextView detailValueText = ViewBindings.findChildViewById(view, id);
    if (detailValueText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.detailNoteText;
    @NonNull TextView detailNoteText = ViewBindings.findChildViewById(view, id);
    if (detailNoteText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.itemList;
    @NonNull RecyclerView itemList = ViewBindings.findChildViewById(view, id);
    if (itemList == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.itemListTitle;
    @NonNull TextView itemListTitle = ViewBindings.findChildViewById(view, id);
    if (itemListTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.divider;
    // Typed View, so this check can fail only when the child is absent, never because of its
    // class.
    @NonNull View divider = ViewBindings.findChildViewById(view, id);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.optionRow;
    @NonNull LinearLayout optionRow = ViewBindings.findChildViewById(view, id);
    if (optionRow == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.optionList;
    @NonNull RecyclerView optionList = ViewBindings.findChildViewById(view, id);
    if (optionList == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.segment;
    View segmentView = ViewBindings.findChildViewById(view, id);
    if (segmentView == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // Only presence was checked above. The found view goes to FrameTextBinding.bind as a plain
    // View, and anything that call throws propagates from this method.
    @NonNull FrameTextBinding segment = FrameTextBinding.bind(segmentView);

    id = ViewIds.summaryTitleText;
    @NonNull TextView summaryTitleText = ViewBindings.findChildViewById(view, id);
    if (summaryTitleText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.summaryValueText;
    @NonNull TextView summaryValueText = ViewBindings.findChildViewById(view, id);
    if (summaryValueText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.summaryFrame;
    @NonNull FrameLayout summaryFrame = ViewBindings.findChildViewById(view, id);
    if (summaryFrame == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.summaryIcon;
    @NonNull ImageView summaryIcon = ViewBindings.findChildViewById(view, id);
    if (summaryIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.summaryLabelText;
    @NonNull TextView summaryLabelText = ViewBindings.findChildViewById(view, id);
    if (summaryLabelText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.summaryDetailText;
    @NonNull TextView summaryDetailText = ViewBindings.findChildViewById(view, id);
    if (summaryDetailText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.summaryRow;
    @NonNull LinearLayout summaryRow = ViewBindings.findChildViewById(view, id);
    if (summaryRow == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.summaryFooterRow;
    @NonNull LinearLayout summaryFooterRow = ViewBindings.findChildViewById(view, id);
    if (summaryFooterRow == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.summaryFooterText;
    @NonNull TextView summaryFooterText = ViewBindings.findChildViewById(view, id);
    if (summaryFooterText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = ViewIds.wrap;
    View wrapView = ViewBindings.findChildViewById(view, id);
    if (wrapView == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // Final nested build. If ToolbarBinding.bind throws, this method exits without creating a
    // binding, even though every direct lookup succeeded.
    @NonNull ToolbarBinding wrap = ToolbarBinding.bind(wrapView);

    // The cast fails with ClassCastException if the supplied or inflated root is not a
    // LinearLayout, even after every child was found.
    return new DropDownItemBinding((LinearLayout) view, badgeText, bodyText, badgeRow, link,
        captionText, dropDownIcon, detailTitleText, detailValueText, detailNoteText, itemList,
        itemListTitle, divider, optionRow, optionList, segment, summaryTitleText, summaryValueText,
        summaryFrame, summaryIcon, summaryLabelText, summaryDetailText, summaryRow,
        summaryFooterRow, summaryFooterText, wrap);
  }

  @NonNull
  public static DropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is inflated without layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropDownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself. A non-null
    // parent is still used to build its layout params.
    View root = inflater.inflate(ResourceIds2.dropDownItem, parent, false);
    if (attachToParent) {
      // Manual attach, which needs a non-null parent when attachToParent is true. It happens
      // before bind, so a failed lookup leaves the view already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
