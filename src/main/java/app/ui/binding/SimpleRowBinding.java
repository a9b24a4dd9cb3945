/*
 * Binds a row layout rooted in a LinearLayout, exposing one title text view and the root itself as
 * container. bind makes a single lookup and throws naming it if absent; inflate builds the tree
 * and hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding wrapper for {@link ResourceIds2#simpleRow}.
 */
public final class SimpleRowBinding implements ViewBinding {
  /**
   * Same object as container; getRoot returns it typed as LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  /** id: {@link ViewIds#simpleRowTitleText} */
  @NonNull public final TextView titleText;

  /** The root view itself. */
  @NonNull public final LinearLayout container;

  private SimpleRowBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
      @NonNull LinearLayout container) {
    this.rootView = root;
    this.titleText = titleText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = ViewIds.simpleRowTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs only after the title is found, so a root that is not a LinearLayout but
      // holds the title fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;
      return new SimpleRowBinding((LinearLayout) rootView, titleText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SimpleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The row is added before bind, so it stays
    // attached if bind throws.
    View root = inflater.inflate(ResourceIds2.simpleRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
