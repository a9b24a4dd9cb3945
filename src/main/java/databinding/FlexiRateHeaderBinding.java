/*
 * Binds a flexi_rate_header view. bind verifies that the title, subtitle and expand icon exist
 * under the root in that order, then stores them alongside the root.
 * FlexiRateContainerBinding.bind also calls bind for the header it finds inside a card. inflate
 * offers the standalone path, inflating detached and optionally adding the result to parent.
 */
package databinding;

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
import au.com.aami.marketplace.R;

/**
 * View binding for flexi_rate_header, the tappable header of one term deposit card: its title,
 * its subtitle (the end date) and the expand/collapse icon. The root is the header itself.
 */
public final class FlexiRateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView expandIcon;

  private FlexiRateHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView expandIcon) {
    this.rootView = rootView;
    // headerRoot is the same object as rootView, so listeners or state set through either field
    // affect the one header view.
    this.headerRoot = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.expandIcon = expandIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexiRateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flexi_rate_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexiRateHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.flexi_rate_header_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.flexi_rate_header_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.flexi_rate_header_expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }
      // The cast requires the header's root element to be a LinearLayout; another root type throws
      // ClassCastException after all three child checks pass.
      return new FlexiRateHeaderBinding((LinearLayout) rootView, titleText, subtitleText, expandIcon);
    }
    // Reaching here means one of the three lookups returned null and id names it, for example
    // flexi_rate_header_expand_icon when only the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
