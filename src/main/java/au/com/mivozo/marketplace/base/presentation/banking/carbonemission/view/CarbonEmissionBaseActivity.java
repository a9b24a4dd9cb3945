/*
 * Gives a generic view-model activity one-time field injection. The constructor registers a
 * context-available callback; when it fires, inject() fetches the component from a lazily built
 * ActivityComponentManager, casts it to CarbonEmissionInjector and hands it this instance cast to
 * CarbonEmissionActivity, so only that subclass can run it. The view-model factory is wrapped so
 * Hilt view models resolve through the component.
 */
package au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CarbonEmissionBaseActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked null check only ever sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  CarbonEmissionBaseActivity() {
    registerContextListener();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
  * Injects the activity's fields through the generated component, only once.
  */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeated callbacks, or a retry after a failed injection, do
      // nothing.
      injected = true;
      ((CarbonEmissionInjector) generatedComponent()).inject(((CarbonEmissionActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable( Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Non-Hilt view models still fall back to the superclass factory passed in here.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
