/*
 * Binds a row layout with a title and a value text view under a LinearLayout root. bind looks up
 * both children and returns a holder with direct references; the root also fills the content
 * field. If either child is missing, a NullPointerException names the missing id.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids2.ResourceIdsC;

public final class RowBinding implements ViewBinding {
  /**
   * The same view as content; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private RowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.content = content;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the cast fails with ClassCastException before either
   * lookup.
   */
  @NonNull
  public static RowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      LinearLayout content = (LinearLayout) rootView;

      // id is set before each lookup so the message after the block can name the child that
      // failed. title_text is checked before value_text.
      id = ResourceIdsC.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIdsC.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new RowBinding((LinearLayout) rootView, content, titleText, valueText);
    }
    // Reached only through a break. If title_text exists but value_text does not, id holds
    // value_text here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
