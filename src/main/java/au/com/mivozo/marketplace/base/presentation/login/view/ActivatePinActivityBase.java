/*
 * Adds one-time injection to a PinSetupActivity subclass: the constructor registers a
 * context-available listener, and that listener calls injectOnce, which treats this activity as a
 * GeneratedComponentManager, casts its component to ActivatePinActivityInjector and passes this
 * instance to injectActivatePin.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import au.com.mivozo.marketplace.base.presentation.pin.view.PinSetupActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ActivatePinActivityBase extends PinSetupActivity {

  private boolean injected2 = false;

  ActivatePinActivityBase() { registerContextListener(); }

  @Override
  protected void injectOnce() {
    if (!injected2) {
      // Raised before injecting, so any later call to injectOnce returns at once.
      injected2 = true;
      ActivatePinActivityInjector activatePinActivityInjector = (ActivatePinActivityInjector)
          ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
      activatePinActivityInjector.injectActivatePin(UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectOnce();
          }
        });
  }
}
