/*
 * Wraps a progress row laid out in a ConstraintLayout and exposes its progress bar, title, value
 * text, detail text and divider. inflate builds the tree from the progress_text layout and hands
 * it to bind. bind looks up five children and casts the root, then constructs the binding. The
 * container field and getRoot both return the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ProgressTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View divider;

  private ProgressTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ProgressBar progress,
      @NonNull TextView title, @NonNull TextView valueText, @NonNull TextView detailText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.progress = progress;
    this.title = title;
    this.valueText = valueText;
    this.detailText = detailText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters and the single add happens
    // below.
    View root = inflater.inflate(ResourceIds2.progress_text, parent, false);
    if (attachToParent) {
      // The add runs before bind, so a missing child throws after the view is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The first lookup, so a missing progress_title is reported even if every other id is
      // missing too.
      id = ViewIds.progress_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Placed after the first two lookups. A root that is not a ConstraintLayout but lacks
      // progress_title or progress reports the missing id, while one with both present fails here
      // with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Typed as a plain View, so any view class carrying this id satisfies the lookup.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The constructor takes valueText before detailText, the reverse of lookup order. Both are
      // TextViews, so a swap would compile.
      return new ProgressTextBinding((ConstraintLayout) rootView, container, progress, title,
          valueText, detailText, divider);
    }
    // The resource name of the failed id goes into the message, and getResourceName throws its own
    // exception if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
