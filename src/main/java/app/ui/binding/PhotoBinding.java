/*
 * Binds a LinearLayout screen made of a PhotoView and an included toolbar. inflate builds the tree
 * from the photo layout and hands it to bind. bind finds the photo view, then finds the toolbar's
 * root view and wraps it in its own ToolbarBinding, so the toolbar's children are reached through
 * the nested inner field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.ToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView photo;

  @NonNull
  public final ToolbarBinding inner;

  private PhotoBinding(@NonNull LinearLayout rootView, @NonNull PhotoView photo,
      @NonNull ToolbarBinding inner) {
    this.rootView = rootView;
    this.photo = photo;
    this.inner = inner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so that attaching happens only through the explicit addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.photoView;
      PhotoView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.photoToolbar;
      // Looked up as plain View because only its root is needed here; its typed children are
      // resolved by ToolbarBinding.bind on the next line.
      View inner = ViewBindings.findChildViewById(rootView, id);
      if (inner == null) {
        break missingId;
      }
      // Any exception thrown by the toolbar's own bind propagates from this call rather than
      // through the message at the end of this method.
      ToolbarBinding binding_inner = ToolbarBinding.bind(inner);

      return new PhotoBinding((LinearLayout) rootView, photo, binding_inner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
