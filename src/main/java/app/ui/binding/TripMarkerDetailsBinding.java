/*
 * Gives typed access to the trip_marker_details layout: a close button, three text views and an
 * email button under a LinearLayout root. Both inflate overloads end in bind. bind looks up each
 * child by ID in a fixed order and builds the binding only when all five are found. The first
 * absent view ends the search, and its resource name goes into a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for trip_marker_details, the bottom sheet TripMarkerDetailsSheet shows for one event
 * marker of a trip.
 */
public final class TripMarkerDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView adviceText;

  @NonNull
  public final Button emailButton;

  private TripMarkerDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView adviceText,
      @NonNull Button emailButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.adviceText = adviceText;
    this.emailButton = emailButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripMarkerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the result has no parent and no layout params taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripMarkerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, so parent still supplies layout params.
    // Passing true would make inflate return the parent, and bind would then run on the wrong
    // view.
    View root = inflater.inflate(R.layout.trip_marker_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripMarkerDetailsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a failed one it still names the missing view
    // for the message below. Example: with closeButton and titleText present but descriptionText
    // absent, id stays R.id.descriptionText.
    int id = R.id.closeButton;
    ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton != null) {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = R.id.descriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText != null) {
          id = R.id.adviceText;
          TextView adviceText = ViewBindings.findChildViewById(rootView, id);
          if (adviceText != null) {
            id = R.id.emailButton;
            Button emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton != null) {
              // The cast throws ClassCastException if the layout root is not a LinearLayout.
              return new TripMarkerDetailsBinding((LinearLayout) rootView, closeButton, titleText,
                  descriptionText, adviceText, emailButton);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
