/*
 * Binds the empty-state layout, whose LinearLayout root doubles as content and must hold a message
 * TextView. bind casts the root first and then requires ToolbarIds.emptyMessage below it, throwing
 * with that id's resource name when it is absent. inflate creates the view, optionally attaches it
 * and binds it.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView message;

  private EmptyStateBinding(@NonNull LinearLayout root, @NonNull LinearLayout content,
      @NonNull TextView message) {
    this.root = root;
    this.content = content;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // even when the message exists.
      LinearLayout content = (LinearLayout) rootView;

      id = ToolbarIds.emptyMessage;
      // findChildViewById searches only below rootView, so the root itself never matches this id.
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new EmptyStateBinding((LinearLayout) rootView, content, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.emptyState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
