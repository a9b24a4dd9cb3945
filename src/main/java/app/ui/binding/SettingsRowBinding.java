/*
 * Binds a row layout rooted in a LinearLayout to its banner, close button and toggle switch, and
 * exposes the root itself under the name content. bind looks up three ids in order and throws
 * naming the first one missing; inflate builds the tree and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/**
 * Binding wrapper for {@link ResourceIds2#settingsRow}.
 */
public final class SettingsRowBinding implements ViewBinding {
  /**
   * Same object as content, since bind passes its cast root for both.
   */
  @NonNull private final LinearLayout rootView;

  /** id: {@link ViewIds#settingsBanner} */
  @NonNull public final CircleBanner banner;

  /** id: {@link ViewIds#settingsCloseButton} */
  @NonNull public final ImageButton closeButton;

  /** The root view itself. */
  @NonNull public final LinearLayout content;

  /** id: {@link ViewIds#settingsToggle} */
  @NonNull public final SwitchCompat toggle;

  private SettingsRowBinding(@NonNull LinearLayout root, @NonNull CircleBanner banner,
      @NonNull ImageButton closeButton, @NonNull LinearLayout content,
      @NonNull SwitchCompat toggle) {
    this.rootView = root;
    this.banner = banner;
    this.closeButton = closeButton;
    this.content = content;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // The order is banner, close button, toggle. With both the banner and the toggle missing, the
    // break happens at the banner check and only settingsBanner is reported.
    missingId: {
      id = ViewIds.settingsBanner;
      CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.settingsCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast comes before the toggle lookup, so a non-LinearLayout root holding the banner and
      // close button fails here with ClassCastException, not with the missing-view error.
      LinearLayout content = (LinearLayout) rootView;
      id = ViewIds.settingsToggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new SettingsRowBinding((LinearLayout) rootView, banner, closeButton, content, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the row root. attachToParent true needs a non-null
    // parent, and the row is added before bind runs.
    View root = inflater.inflate(ResourceIds2.settingsRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
