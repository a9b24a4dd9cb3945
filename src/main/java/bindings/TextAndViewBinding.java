/*
 * Binds the text_and_view layout, a LinearLayout root with an item_text TextView and a separator
 * View. inflate builds the tree and passes its root to bind, which needs both children before
 * constructing the binding.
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

public final class TextAndViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textView;

  private TextAndViewBinding(@NonNull LinearLayout rootView, @NonNull View separator,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.separator = separator;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAndViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes inflate return the layout root for bind; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.text_and_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAndViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // item_text is checked before separator, so with both missing the exception names item_text;
    // separator is typed as View, so any view with that ID passes.
    missingId: {
      id = R.id.item_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast comes after both lookups; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TextAndViewBinding((LinearLayout) rootView, separator, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
