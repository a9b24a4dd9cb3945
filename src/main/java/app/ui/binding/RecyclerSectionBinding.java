/*
 * Binds a section layout made of a RecyclerView and three included sub-layouts, each wrapped in
 * its own binding class. bind finds the list first. For each include it then finds the root view
 * by ID and passes it to that nested binding's bind, so a failure can come from this class or from
 * a nested one. The result keeps the nested bindings, giving callers typed access to the included
 * views through them.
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

import app.ui.collapsingtoolbar.ErrorStateBinding;
import app.ui.collapsingtoolbar.LoadingBinding;
import app.ui.collapsingtoolbar.NetworkErrorBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class RecyclerSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingBinding action;

  @NonNull
  public final NetworkErrorBinding footer;

  @NonNull
  public final ErrorStateBinding header;

  @NonNull
  public final RecyclerView list;

  private RecyclerSectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull LoadingBinding action, @NonNull NetworkErrorBinding footer,
      @NonNull ErrorStateBinding header) {
    this.rootView = rootView;
    this.list = list;
    this.action = action;
    this.footer = footer;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the root gets no layout parameters from a parent and is
   * never attached.
   */
  @NonNull
  public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps parent's layout parameters.
    // It requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.recyclerSection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sectionList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.sectionAction;
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      // The lookup above checks only that the include's root exists. LoadingBinding.bind then
      // checks its own children and can throw its own missing-view exception.
      LoadingBinding action = LoadingBinding.bind(actionView);

      id = ViewIds.sectionFooter;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Each nested bind runs before the next include is located, so a missing view inside the
      // footer is reported before a missing header root.
      NetworkErrorBinding footer = NetworkErrorBinding.bind(footerView);

      id = ViewIds.sectionHeader;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ErrorStateBinding header = ErrorStateBinding.bind(headerView);

      // The LinearLayout cast runs after all nested bindings succeed, so a root of the wrong type
      // shows up as ClassCastException only once everything else checks out.
      return new RecyclerSectionBinding((LinearLayout) rootView, list, action, footer, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
