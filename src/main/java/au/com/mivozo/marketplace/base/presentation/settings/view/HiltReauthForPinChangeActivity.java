package au.com.mivozo.marketplace.base.presentation.settings.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import au.com.mivozo.marketplace.base.presentation.pin.view.PinSetupActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class that injects {@link ReauthForPinChangeActivity} once a context is available.
 */
public abstract class HiltReauthForPinChangeActivity extends PinSetupActivity {
  /**
   * This flag guards only this override, separately from any state in the superclass.
   */
  private boolean injected = false;

  HiltReauthForPinChangeActivity() {
    super();
    // Register the context listener to make sure the activity is injected when the context
    // becomes available.
    registerContextListener();
  }

  @Override
  protected void injectOnce()  {
    // Every call of injectOnce() on this object reaches this override, so the flag keeps injection
    // to a single run.
    if (!injected) {
      injected = true;
      // This class does not implement GeneratedComponentManager itself; the cast relies on its
      // superclass chain and throws ClassCastException otherwise.
      ReauthForPinChangeActivityInjector injector = ((ReauthForPinChangeActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent());
      ReauthForPinChangeActivity activity = UnsafeCasts.unsafeCast(this);
      injector.injectReauthForPinChangeActivity(activity);
    }
  }

  /**
   * Registers a listener that is called when the activity context is available.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }
}
