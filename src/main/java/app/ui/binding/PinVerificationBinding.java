/*
 * Binds a screen whose FrameLayout root holds a PIN verification widget and an included toolbar
 * layout; the toolbar is wrapped in its own AppBarToolbarBinding. inflate builds the tree from
 * LayoutIds.pin_verification and passes it to bind, which looks up the two children by id and
 * throws if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import res.LayoutIds;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.pin.view.PinVerificationWidget;

public final class PinVerificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself, assigned by a cast in bind, so getRoot() returns the same FrameLayout.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final PinVerificationWidget pinWidget;

  @NonNull
  public final AppBarToolbarBinding includedLayout;

  private PinVerificationBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull PinVerificationWidget pinWidget, @NonNull AppBarToolbarBinding includedLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.pinWidget = pinWidget;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinVerificationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before id is ever assigned. The block can be left only after id holds pin_widget or
      // included_layout.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.pin_widget;
      PinVerificationWidget pinWidget = ViewBindings.findChildViewById(rootView, id);
      if (pinWidget == null) {
        break missingId;
      }

      id = ViewIds.included_layout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs only after included_layout was found; whatever the nested bind throws is not turned
      // into the missing-view message below.
      AppBarToolbarBinding binding_includedLayout = AppBarToolbarBinding.bind(includedLayout);

      return new PinVerificationBinding((FrameLayout) rootView, contentFrame, pinWidget,
          binding_includedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PinVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pin_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, so the caller receives
   * an unattached root inside the binding.
   */
  @NonNull
  public static PinVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
