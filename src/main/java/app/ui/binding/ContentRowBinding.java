/*
 * Wraps an inflated content_row root and resolves its frame and message text once, in the
 * constructor, by calling findViewById on the root. bind checks only the root for null and leaves
 * the two lookups to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for content_row, the section that DetailsBinding includes. It holds the views that the
 * policy details screen reads, each found by its id below the root.
 */
public final class ContentRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View frame;

  @NonNull
  public final TextView messageText;

  private ContentRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // findViewById checks the root and then its descendants depth-first, so the first view in tree
    // order with this id is taken.
    this.frame = rootView.findViewById(R.id.contentRowFrame);
    // messageText is cast to TextView on assignment, so a view of another class with this id
    // throws ClassCastException.
    this.messageText = rootView.findViewById(R.id.contentRowMessageText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here and done by hand below, so bind gets the new root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.content_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRowBinding bind(@NonNull View rootView) {
    // A null root is rejected by name here, before the constructor calls findViewById on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ContentRowBinding(rootView);
  }
}
