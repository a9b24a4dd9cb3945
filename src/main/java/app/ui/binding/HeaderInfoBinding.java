/*
 * Binds a small header row made of a label, a value and a status text inside a LinearLayout root.
 * It offers only bind, so the caller must inflate the layout and then pass in its root. bind
 * checks each text view in order and throws, naming the first missing one, before any instance is
 * built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class HeaderInfoBinding implements ViewBinding {

  /**
   * Returned by getRoot. It is the same object as rowLayout, since bind passes the root for both
   * fields.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView statusText;

  private HeaderInfoBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull TextView labelText,
      @NonNull TextView valueText,
      @NonNull LinearLayout rowLayout,
      @NonNull TextView statusText) {
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.rowLayout = rowLayout;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id tracks the lookup in progress, so after a break it names the missing view. Success leaves
    // the block only through return.
    missingId: {
      id = ViewIds.headerLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.headerValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is reused as the row rather than searched for. A non-LinearLayout root fails here
      // only after the label and value were found.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = ViewIds.headerStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new HeaderInfoBinding((LinearLayout) rootView, labelText, valueText, rowLayout,
          statusText);
    }
    // Converts the failed ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
