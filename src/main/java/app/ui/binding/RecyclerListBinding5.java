/*
 * Binds a ConstraintLayout-rooted list screen to its RecyclerView and also exposes the root as
 * container. inflate uses either no parent or the given one, then calls bind. bind checks for the
 * list view and throws NullPointerException with its resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class RecyclerListBinding5 implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView recyclerView;
  @NonNull public final ConstraintLayout container;

  private RecyclerListBinding5(
      @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  @Override @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding5 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding5 inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back. The manual addView below handles
    // attachment and needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.recycler_list5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding5 bind(@NonNull View rootView) {
    // With only one required view, the check is done inline instead of through a labelled block.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, ViewIds.recyclerListItems);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(ViewIds.recyclerListItems);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root view doubles as the container
    ConstraintLayout container = (ConstraintLayout) rootView;

    // This cast runs only after the list view is found, so a missing RecyclerView is reported
    // before a wrongly typed root is.
    return new RecyclerListBinding5((ConstraintLayout) rootView, recyclerView, container);
  }
}
