/*
 * Inflates or binds a row layout with three text views, two icons and a progress bar, and hands
 * them out as non-null fields. inflate delegates to bind, which verifies all six child views
 * before calling the private constructor. An instance therefore exists only when the layout is
 * complete.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ProgressTextBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Parameter order follows bind's lookup order, not the field declarations. Several parameters
   * share a type, so swapped arguments would still compile and silently misassign views.
   */
  private ProgressTextBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView leadingIcon,
      @NonNull TextView valueText, @NonNull ImageView trailingIcon,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leadingIcon = leadingIcon;
    this.valueText = valueText;
    this.trailingIcon = trailingIcon;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout parameters. The root is added by hand
    // afterwards, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.progressText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressTextBinding2 bind(@NonNull View rootView) {
    // After a break, id holds the ID of the first view in lookup order that was not found. The
    // code after the block turns it into the exception message.
    int id;
    missingId: {
      id = ViewIds.progressTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.progressSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.progressLeadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.progressValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.progressTrailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The progress bar is checked last, so it is reported only when all five earlier views
      // exist.
      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a LinearLayout fails with
      // ClassCastException after every lookup has passed.
      return new ProgressTextBinding2((LinearLayout) rootView, titleText, subtitleText, leadingIcon, valueText, trailingIcon, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
