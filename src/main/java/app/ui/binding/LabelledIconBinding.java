/*
 * Binds a row whose LinearLayout root holds a label TextView, an ImageView and a value TextView.
 * bind looks up the three children by ID and reuses the root itself as contentLayout. It throws
 * naming the first ID not found. inflate always routes through bind.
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

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class LabelledIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  /**
   * Not a separate child: bind assigns the root view here, so contentLayout and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  private LabelledIconBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelledIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done separately and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.labelledIcon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelledIconBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast sits between the first and second lookups. A missing labelText is therefore
      // reported before a wrong root type, but a wrong root type throws ClassCastException before
      // the icon or value are checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.labelIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new LabelledIconBinding((LinearLayout) rootView, labelText, contentLayout, iconImage,
          valueText);
    }
    // Reached only by break; id holds labelText's, labelIcon's or valueText's ID, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
