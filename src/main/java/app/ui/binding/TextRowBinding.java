/*
 * Binds a LinearLayout-rooted row that has a single title text. The contentLayout field is the
 * root itself. bind needs an existing root, since there is no inflate method. It throws a
 * NullPointerException naming the title's resource when the title is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  private TextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    // There is only one lookup, so a missing title throws here directly, with no labelled block.
    int id = ViewIds.textRowTitle;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // contentLayout is the root itself, so no lookup is made for it. The cast throws
    // ClassCastException if the root is not a LinearLayout.
    LinearLayout contentLayout = (LinearLayout) rootView;
    // The root is passed twice, so getRoot and contentLayout return the same view.
    return new TextRowBinding((LinearLayout) rootView, titleText, contentLayout);
  }
}
