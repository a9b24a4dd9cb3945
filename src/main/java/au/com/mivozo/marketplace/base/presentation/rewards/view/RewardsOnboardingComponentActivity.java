/*
 * Adds Hilt wiring to RewardsOnboardingActivity on top of BaseActivity2, keeping its view model
 * type parameter T. The constructor adds a listener that calls inject() when the activity gets a
 * context. inject() gets the generated component through componentManager(), which builds the
 * manager lazily. It casts the component to RewardsOnboardingInjector and passes this instance to
 * have its fields set. The injected flag limits this to one injection per instance.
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

public abstract class RewardsOnboardingComponentActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
  // Generated Component holders.

  private volatile ActivityComponentManager componentManager;

  /**
   * Guards componentManager()'s creation step; volatile on the field makes the first, unlocked
   * null check see a fully built manager.
   */
  private final Object componentManagerLock = new Object();

  // Constructor for Hilt.

  RewardsOnboardingComponentActivity() {
    super();
    // Field initializers have run by now, so injected is false and the lock exists when the
    // listener is added.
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
   * Injects the RewardsOnboardingActivity through the generated component, only once.
   */
  protected void inject() {
    // The flag is set before injecting, so a repeated context callback does nothing. The cast
    // throws ClassCastException unless this is a RewardsOnboardingActivity.
    if (!injected) {
      injected = true;
      ((RewardsOnboardingInjector) generatedComponent()).injectRewardsOnboardingActivity((RewardsOnboardingActivity) UnsafeCasts.unsafeCast(this));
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
    // Hilt's activity factory, which falls back to the superclass default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
