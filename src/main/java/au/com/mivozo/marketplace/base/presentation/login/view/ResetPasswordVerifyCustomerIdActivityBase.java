/*
 * Adds Hilt field injection to a BaseActivity: the constructor registers a context-available
 * listener, the listener calls inject, and inject fetches this activity's component through
 * generatedComponent, casts it to ResetPasswordVerifyCustomerIdActivitySubcomponent and injects
 * this instance. The component comes from one ActivityComponentManager created lazily in
 * getComponentManager, and view models are served through a Hilt-aware factory.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ResetPasswordVerifyCustomerIdActivityBase extends BaseActivity implements
    GeneratedComponentManager {

  /**
   * Volatile so a thread that skips the lock still sees a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ResetPasswordVerifyCustomerIdActivityBase() {
    super();
    registerOnContextAvailableListener();
  }

  /**
   * @return The component managing Hilt's injection of this Activity.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so two threads that both saw null build only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeated context callbacks inject only once.
      injected = true;
      ((ResetPasswordVerifyCustomerIdActivitySubcomponent) generatedComponent())
          .inject(UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, which stays the fallback for view models Hilt does not supply.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
