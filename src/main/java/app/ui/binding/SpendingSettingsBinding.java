/*
 * Wraps an already inflated view with a LinearLayout root and gives typed access to a Button and a
 * LinearLayout under it. bind looks them up in a fixed order and throws a NullPointerException
 * naming the first id that finds nothing; there is no inflate method, so callers supply the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * The spending screen's vendor tab extras: the settings button and the vendor tab's own row.
 */
public final class SpendingSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final LinearLayout vendorTab;

  private SpendingSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button settingsButton, @NonNull LinearLayout vendorTab) {
    this.rootView = rootView;
    this.settingsButton = settingsButton;
    this.vendorTab = vendorTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.settingsButton;
      Button settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Reaching this lookup means settingsButton was found; id is reassigned so a failure here
      // reports vendorTab instead.
      id = ViewIds.vendorTab;
      LinearLayout vendorTab = ViewBindings.findChildViewById(rootView, id);
      if (vendorTab == null) {
        break missingId;
      }

      return new SpendingSettingsBinding((LinearLayout) rootView, settingsButton, vendorTab);
    }
    // Reached only through a break, never after the return, so id always names a view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
