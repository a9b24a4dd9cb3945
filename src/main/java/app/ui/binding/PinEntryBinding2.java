/*
 * Binds a PIN entry screen: a FrameLayout holding a title, a subtitle, a CustomKeypad and a
 * PinProgressWidget. inflate inflates the layout and hands its root to bind. bind looks the
 * children up by id in order and throws naming the first absent one. Only the three-argument
 * inflate exists, so callers always state the parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.pin.view.CustomKeypad;
import au.com.mivozo.marketplace.base.presentation.widget.pin.view.PinProgressWidget;

public final class PinEntryBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CustomKeypad keypad;

  /**
   * Set to the root view in bind, so it is the same FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout pinFrame;

  @NonNull
  public final PinProgressWidget progressWidget;

  private PinEntryBinding2(@NonNull FrameLayout rootView2, @NonNull TextView titleText,
                           @NonNull TextView subtitleText, @NonNull CustomKeypad keypad,
                           @NonNull FrameLayout pinFrame,
                           @NonNull PinProgressWidget progressWidget) {
    this.rootView = rootView2;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.keypad = keypad;
    this.pinFrame = pinFrame;
    this.progressWidget = progressWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; with
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(ResourceIds2.pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEntryBinding2 bind(@NonNull View rootView2) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.pin_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView2, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pin_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView2, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.pin_keypad;
      CustomKeypad keypad = ViewBindings.findChildViewById(rootView2, id);
      if (keypad == null) {
        break missingId;
      }

      // The cast sits between the keypad and progress lookups, so a wrong root type throws
      // ClassCastException before a missing progress widget could be reported.
      FrameLayout pinFrame = (FrameLayout) rootView2;

      id = ViewIds.pin_progress_widget;
      PinProgressWidget progressWidget = ViewBindings.findChildViewById(rootView2, id);
      if (progressWidget == null) {
        break missingId;
      }

      return new PinEntryBinding2((FrameLayout) rootView2, titleText, subtitleText, keypad, pinFrame,
          progressWidget);
    }
    // Only the id held at the break is named; for instance, with the keypad missing, the message
    // names the keypad id even if the progress widget is also missing.
    String missingId = rootView2.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
