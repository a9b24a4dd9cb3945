/*
 * Wraps a LinearLayout whose only looked-up child is a RecyclerView. Both inflate overloads
 * inflate the layout without attaching it, optionally add it to the parent, and pass the root to
 * bind. bind throws naming the RecyclerView id if that view is absent.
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

public final class RecyclerListBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a separate view: bind sets this to the root, the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout listContainer;

  private RecyclerListBinding4(@NonNull LinearLayout rootView2,
                               @NonNull RecyclerView recyclerView,
                               @NonNull LinearLayout listContainer) {
    this.rootView = rootView2;
    this.recyclerView = recyclerView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached, with no parent
    // to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.recycler_list4, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding4 bind(@NonNull View rootView2) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView2, id);
      if (recyclerView == null) {
        break missingId;
      }

      LinearLayout listContainer = (LinearLayout) rootView2;

      return new RecyclerListBinding4((LinearLayout) rootView2, recyclerView, listContainer);
    }
    // Reached only when the RecyclerView lookup returned null, so id always holds
    // list_recycler_view here.
    String missingId = rootView2.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
