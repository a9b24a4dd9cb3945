/*
 * Lets a BaseActivity2 subclass be injected by Hilt: the constructor adds a context-available
 * listener that calls inject, and inject casts the activity's component to
 * OnboardingActivityInjector and calls its inject with this instance. That component comes from an
 * ActivityComponentManager that getComponentManager creates lazily and at most once, and the
 * default view-model factory is replaced by Hilt's activity factory.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class OnboardingActivityBase<T extends BaseViewModel> extends BaseActivity2<T>
    implements GeneratedComponentManager<Object> {

  /**
   * Volatile so reads outside componentLock see the manager once another thread has stored it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  OnboardingActivityBase() {
    super();
    registerOnContextAvailableListener();
  }

  /**
   * @return The component managing Hilt's injection of this Activity.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      // The lock is taken only while the field is null; the check inside keeps creation to a
      // single manager under contention.
      synchronized (componentLock) {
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
      // Flag first, then injection, so only the first callback injects.
      injected = true;
      ((OnboardingActivityInjector) generatedComponent())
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
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
