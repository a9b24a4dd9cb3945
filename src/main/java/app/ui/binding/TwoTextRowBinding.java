/*
 * Binds a LinearLayout-rooted row to a label and a value TextView, and also exposes the root as
 * container. bind checks the label, then the value, and throws NullPointerException naming
 * whichever one is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class TwoTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout container;

  private TwoTextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.twoTextRowLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // This lookup is reached only when the label is present. If both views are missing, the
      // message names the resource of twoTextRowLabel, because that break comes first.
      id = ViewIds.twoTextRowValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root cast follows both lookups, so missing texts are reported before a wrongly typed
      // root is.
      LinearLayout container = (LinearLayout) rootView;

      return new TwoTextRowBinding((LinearLayout) rootView, labelText, valueText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
