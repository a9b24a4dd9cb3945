/*
 * Holds typed references to a list screen with a LinearLayout root: a RecyclerView plus three
 * included sections, each wrapped in its own binding class. bind finds the list and each included
 * root by id, then passes each included root to that section's bind, so the finished holder
 * exposes the nested views through header, footer and summary.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageTilesBinding header;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final FrameLayoutBinding summary;

  private RecyclerListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull ImageTilesBinding header, @NonNull FooterBinding footer,
      @NonNull FrameLayoutBinding summary) {
    this.rootView = rootView;
    this.list = list;
    this.header = header;
    this.footer = footer;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup so a break reports the view that was missing.
      id = ViewIds.recyclerList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the included view and may throw its own error
      // for a view missing there, before the footer and summary are checked.
      ImageTilesBinding headerBinding = ImageTilesBinding.bind(header);

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding footerBinding = FooterBinding.bind(footer);

      id = ViewIds.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      FrameLayoutBinding summaryBinding = FrameLayoutBinding.bind(summary);

      // Only reached once the list and all three sections are bound; a root that isn't a
      // LinearLayout fails here with ClassCastException.
      return new RecyclerListBinding((LinearLayout) rootView, list, headerBinding, footerBinding,
          summaryBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
