/*
 * Binds the layout LayoutIds.recycler_list_next_payments to typed fields: inflate creates the tree
 * and bind resolves the divider, the recycler, the empty-state text and two included sections
 * before the constructor stores them. The included sections are wrapped in their own bindings,
 * ImageTilesBinding for headerSection and FrameLayoutBinding for footerSection, each bound from
 * the include view found here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;

import resources.LayoutIds;
import resources.ResourceIds;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * A nested binding rather than a view, so the header's own children are reached through its
   * fields.
   */
  @NonNull
  public final ImageTilesBinding headerSection;

  @NonNull
  public final FrameLayoutBinding footerSection;

  private RecyclerListBinding(@NonNull LinearLayout rootLayout, @NonNull View dividerView,
      @NonNull RecyclerView recyclerList, @NonNull LinearLayout contentLayout,
      @NonNull TextView emptyText, @NonNull ImageTilesBinding headerSection,
      @NonNull FrameLayoutBinding footerSection) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.recyclerList = recyclerList;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root that bind expects; addView
    // attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recycler_list_next_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name below.
    int id;
    missingId: {
      id = ResourceIds.listDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // contentLayout is the root cast rather than a looked-up child, so it and getRoot return the
      // same view; a root of another type throws ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      ImageTilesBinding binding_headerSection = ImageTilesBinding.bind(headerSection);

      id = ResourceIds.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      FrameLayoutBinding binding_footerSection = FrameLayoutBinding.bind(footerSection);

      return new RecyclerListBinding((LinearLayout) rootView, dividerView, recyclerList,
          contentLayout, emptyText, binding_headerSection, binding_footerSection);
    }
    // Reached only after a break; the name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
