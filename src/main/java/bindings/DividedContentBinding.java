/*
 * Binds the divided_content layout, a LinearLayout root with a divider View and a LinearLayout
 * body. inflate builds the tree and delegates to bind, which requires both children to be found
 * before constructing the binding.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

public final class DividedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View divider;

  private DividedContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull View divider) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root for bind; parent, if given, only
    // supplies layout params unless attachToParent adds the root to it below.
    View root = inflater.inflate(R.layout.divided_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividedContentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // divider is looked up before content_body, so when both are absent the exception names
    // divider; divider is typed only as View, so any view with that ID satisfies it.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.content_body;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; another root type throws
      // ClassCastException.
      return new DividedContentBinding((LinearLayout) rootView, content, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
