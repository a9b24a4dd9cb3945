/*
 * Binds the views of the activity_straight_through_broker_tcs layout, whose root LinearLayout is
 * also exposed as container. inflate creates the tree unattached and then attaches it by hand when
 * asked. bind then checks the three child ids in order and throws a NullPointerException naming
 * the first one that is missing.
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

import app.res.R;

public final class ActivityStraightThroughBrokerTcsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id conditions_title.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view with id conditions_countdown.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View conditionsDivider;

  private ActivityStraightThroughBrokerTcsBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull LinearLayout container,
      @NonNull View conditionsDivider) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.container = container;
    this.conditionsDivider = conditionsDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStraightThroughBrokerTcsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_straight_through_broker_tcs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStraightThroughBrokerTcsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.conditions_title;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.conditions_countdown;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes after the two text lookups, so a root of the wrong type shows up here only
      // if both of those views were found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.conditions_divider;
      View conditionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (conditionsDivider == null) {
        break missingId;
      }

      return new ActivityStraightThroughBrokerTcsBinding((LinearLayout) rootView, subtitleText, titleText,
          container, conditionsDivider);
    }
    // If conditions_title and conditions_countdown are found but conditions_divider is not, id
    // still holds the divider's id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
