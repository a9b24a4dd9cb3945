package au.com.mivozo.marketplace.base.presentation.settings.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class that holds the activity component and injects {@link FingerprintSettingsActivity}
 * once a context is available.
 */
public abstract class HiltFingerprintSettingsActivity extends BaseActivity implements GeneratedComponentManager {
  // Generated component holder state.
  private volatile ActivityComponentManager componentManager;

  /**
   * This is a private lock object, so outside code cannot synchronize on it and block creation of
   * the manager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltFingerprintSettingsActivity() {
    super();
    // Register the context listener to make sure the activity is injected when the context
    // becomes available.
    registerInjectionListener();
  }

  /**
   * Returns the component manager for this activity, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // The field is volatile so a manager published under the lock is fully visible here. The inner
    // check keeps two racing threads from building two managers.
    if (componentManager == null)  {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this context. Called by {@link #componentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity; later calls do nothing.
   */
  protected void inject()  {
    if (!injected) {
      // The flag is marked first: repeat or nested calls return at once, and a throwing injection
      // is not attempted again.
      injected = true;
      FingerprintSettingsActivityInjector injector = ((FingerprintSettingsActivityInjector) this.generatedComponent());
      // The result must be a FingerprintSettingsActivity, the only type the injector accepts.
      FingerprintSettingsActivity activity = UnsafeCasts.unsafeCast(this);
      injector.injectFingerprintSettingsActivity(activity);
    }
  }

  /**
   * Registers a listener that injects the activity when the context is available.
   */
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // This is final so that subclasses cannot hand inject() a different component.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }
}
