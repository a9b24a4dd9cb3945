/*
 * Static helper that stores the given ClipboardManager in a RegisterRedrawConfirmationActivity's
 * clipboardManager field by writing the field directly.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view;

import android.content.ClipboardManager;

public final class RegisterRedrawConfirmationFieldInjector {
  public static void injectClipboardManager(RegisterRedrawConfirmationActivity instance,
      ClipboardManager clipboardManager) {
    instance.clipboardManager = clipboardManager;
  }
}
