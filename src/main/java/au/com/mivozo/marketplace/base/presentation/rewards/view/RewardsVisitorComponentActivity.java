/*
 * Adds Hilt wiring to RewardsVisitorActivity on top of BaseActivity2, keeping its view model type
 * parameter T. A listener registered in the constructor runs inject() once a context is available.
 * inject() gets the generated component through componentManager(), whose manager is created on
 * first use. It casts the component to RewardsVisitorInjector and passes this instance for field
 * injection. The injected flag keeps this to a single injection per instance.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class RewardsVisitorComponentActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
  // Generated Component holders.

  private volatile ActivityComponentManager componentManager;

  /**
   * Lock for componentManager(); the volatile field lets the lock-free first check see a complete
   * manager.
   */
  private final Object componentManagerLock = new Object();

  // Constructor for Hilt.

  RewardsVisitorComponentActivity() {
    super();
    // Runs after field initializers, so injected and the lock are ready before the listener can
    // fire.
    registerComponentListener();
  }

  // Creates the component manager lazily, once, with double-checked locking.
  public final ActivityComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  /**
   * Injects the RewardsVisitorActivity through the generated component, only once.
   */
  protected void inject() {
    // Setting the flag first turns later context callbacks into no-ops. The cast throws
    // ClassCastException if this isn't a RewardsVisitorActivity.
    if (!injected) {
      injected = true;
      ((RewardsVisitorInjector) generatedComponent()).injectRewardsVisitorActivity((RewardsVisitorActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerComponentListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Creates the component manager for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected = false;

  // Wraps the default view model factory.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default factory in Hilt's activity factory, which falls back to it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
