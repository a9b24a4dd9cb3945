/*
 * Gives typed access to an inflated layout whose root is a FrameLayout holding a ComposeView.
 * inflate builds the tree and passes it to bind. bind casts the root first, so a root of another
 * type throws ClassCastException before any lookup. It then finds the ComposeView by id, or throws
 * naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ComposeView composeView;

  /**
   * bind passes the same FrameLayout as rootView and container, so getRoot() and container are one
   * view.
   */
  private ComposeHostBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ComposeView composeView) {
    this.rootLayout = rootView;
    this.container = container;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ComposeHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater still takes layout params from parent but does not add the
    // view. The add happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds2.composeHost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = ViewIds.hostComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ComposeHostBinding(rootView_, rootView_, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
