/*
 * Binds a LinearLayout root with two TextViews found under pairTitle and pairSubtitle. Both
 * inflate overloads end in bind. bind requires both children and throws NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class TwoTextBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private TwoTextBinding4(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView below attaches when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.twoText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding4 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // If both views are absent, only pairTitle is reported, because the first null leaves the
    // block before id is reassigned.
    missingId: {
      id = ViewIds.pairTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pairSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing view is reported ahead of a
      // wrong root type.
      return new TwoTextBinding4((LinearLayout) rootView, titleText, subtitleText);
    }
    // Reached only by break; the resource name of id completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
