/*
 * Binds the text_and_divider layout, a LinearLayout root with a section_title TextView and a
 * section_divider View. inflate builds the tree and hands it to bind, which requires both children
 * before constructing the binding.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

public final class TextAndDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  private TextAndDividerBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAndDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes inflate return the layout root for bind; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.text_and_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAndDividerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // section_title is checked first, so if both are absent the exception names section_title;
    // section_divider is typed as View, so any view with that ID passes.
    missingId: {
      id = R.id.section_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.section_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast comes after both lookups; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TextAndDividerBinding((LinearLayout) rootView, divider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
