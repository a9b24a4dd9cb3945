/*
 * Binds a LinearLayout row of three TextViews found under ViewIds.textRowFirst, textRowSecond and
 * textRowThird. bind looks them up in that order, stops at the first absent one with a
 * NullPointerException naming it, and only then casts the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class LinearTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Not looked up by id; bind stores the root itself here, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout container;

  private LinearTextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextRowBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id that could not be found.
    int id;
    missingId: {
      id = ViewIds.textRowFirst;
      // Only the root's descendants are searched, so the root itself never matches an id.
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.textRowSecond;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.textRowThird;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root is cast and passed as both rootView and container; a root that is not a
      // LinearLayout throws ClassCastException here, after all three texts were found.
      return new LinearTextRowBinding((LinearLayout) rootView, firstText, secondText, thirdText,
          (LinearLayout) rootView);
    }
    // id still holds the id whose lookup failed, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
