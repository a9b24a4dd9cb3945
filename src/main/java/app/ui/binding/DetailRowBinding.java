/*
 * Binds the detail-row layout. inflate builds the tree from LayoutIds.detailRow and passes the
 * root to bind. bind looks up the left icon, the left container, the middle text and the right
 * text and label below that root. The right container is not looked up: the root LinearLayout
 * fills that role, so getRoot() and rightView return one object. A missing child throws a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftViewIcon;

  @NonNull
  public final LinearLayout leftView;

  @NonNull
  public final TextView middleView;

  /**
   * This is the same object as the root returned by getRoot(). bind never searches for it by id.
   */
  @NonNull
  public final LinearLayout rightView;

  @NonNull
  public final TextView rightViewText;

  @NonNull
  public final TextView rightViewLabel;

  private DetailRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftViewIcon,
      @NonNull LinearLayout leftView, @NonNull TextView middleView,
      @NonNull LinearLayout rightView, @NonNull TextView rightViewText,
      @NonNull TextView rightViewLabel) {
    this.rootView = rootView;
    this.leftViewIcon = leftViewIcon;
    this.leftView = leftView;
    this.middleView = middleView;
    this.rightView = rightView;
    this.rightViewText = rightViewText;
    this.rightViewLabel = rightViewLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is false. If attachToParent is
    // true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.detailRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.leftViewIcon;
      ImageView leftViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftViewIcon == null) {
        break missingId;
      }

      id = ViewIds.leftView;
      LinearLayout leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = ViewIds.middleView;
      TextView middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      // The root layout itself is also exposed as a bound view.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // The cast to LinearLayout runs before this lookup. So a root of another type throws
      // ClassCastException here, before the right text or label is checked, even when those views
      // are missing.
      id = ViewIds.rightViewText;
      TextView rightViewText = ViewBindings.findChildViewById(rootView, id);
      if (rightViewText == null) {
        break missingId;
      }

      id = ViewIds.rightViewLabel;
      TextView rightViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightViewLabel == null) {
        break missingId;
      }

      // linearLayout is passed twice, once as the root and once as rightView, so both fields refer
      // to the same view.
      return new DetailRowBinding(linearLayout, leftViewIcon, leftView, middleView,
          linearLayout, rightViewText, rightViewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
