/*
 * Gives typed access to a FrameLayout-rooted PIN screen with title, subtitle and error texts, a
 * custom keypad, a PIN progress widget and an included toolbar layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up six children in order and wraps
 * the toolbar view in its own binding. It returns an instance, or throws a NullPointerException
 * naming the first missing ID.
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

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.base.presentation.widget.pin.view.CustomKeypad;
import au.com.mivozo.marketplace.base.presentation.widget.pin.view.PinProgressWidget;

public final class PinKeypadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CustomKeypad keypad;

  /**
   * Same object as rootView; bind casts the one root for both.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final PinProgressWidget progressWidget;

  /**
   * Nested binding built from the view found under appBarToolbar.
   */
  @NonNull
  public final AppBarToolbarBinding includedBinding;

  private PinKeypadBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CustomKeypad keypad,
      @NonNull FrameLayout contentFrame, @NonNull TextView errorText,
      @NonNull PinProgressWidget progressWidget, @NonNull AppBarToolbarBinding includedBinding) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.keypad = keypad;
    this.contentFrame = contentFrame;
    this.errorText = errorText;
    this.progressWidget = progressWidget;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. addView
    // attaches it when requested and requires parent to be non-null in that case.
    View root = inflater.inflate(ResourceIds2.pinKeypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinKeypadBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break reports exactly the view that was
    // missing. If the keypad is absent, the message is built from pinKeypad's name, and the error
    // text, progress widget and toolbar are not looked up.
    missingId: {
      id = ViewIds.pinTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pinSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.pinKeypad;
      CustomKeypad keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      // Casting here, after the keypad was found, means a wrong root type throws
      // ClassCastException before the later lookups run.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.pinErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.pinProgressWidget;
      PinProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ViewIds.appBarToolbar;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      AppBarToolbarBinding includedBinding = AppBarToolbarBinding.bind(included);

      return new PinKeypadBinding((FrameLayout) rootView, titleText, subtitleText, keypad,
          contentFrame, errorText, progressWidget, includedBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
