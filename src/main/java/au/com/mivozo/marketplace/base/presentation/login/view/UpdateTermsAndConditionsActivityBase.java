/*
 * Gives a BaseActivity one-time Hilt injection tied to context availability: the constructor
 * registers a listener whose callback runs inject, which takes the component from
 * generatedComponent, casts it to UpdateTermsAndConditionsActivityInjector and calls
 * injectUpdateTermsAndConditions on this instance. generatedComponent delegates to a single
 * ActivityComponentManager built on first request, and the default view-model factory is replaced
 * by a Hilt-aware one.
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

public abstract class UpdateTermsAndConditionsActivityBase extends BaseActivity implements
    GeneratedComponentManager {

  /**
   * Volatile, letting the unlocked read in getComponentManager see a manager published by another
   * thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  UpdateTermsAndConditionsActivityBase() {
    super();
    registerOnContextAvailableListener();
  }

  /**
   * @return The component managing Hilt's injection of this Activity.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null check inside the lock stops two racing threads from each creating a
        // manager.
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
      // The flag flips first, making any later inject call a no-op.
      injected = true;
      ((UpdateTermsAndConditionsActivityInjector) generatedComponent())
          .injectUpdateTermsAndConditions(UnsafeCasts.unsafeCast(this));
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
    // Hilt's factory handles its own view models and passes the rest to the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
