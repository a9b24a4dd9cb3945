/*
 * Adds Hilt injection to JalroBexNextPaymentsActivity. The constructor registers a
 * context-available callback. That callback asks the lazily built component manager for the
 * activity component, casts it to JalroBexNextPaymentsInjector and injects this activity once.
 * generatedComponent and injectOnce share the single component manager, which is created under
 * componentManagerLock the first time it is needed. View model lookups go through Hilt's activity
 * factory, wrapping the base class's factory.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Injection base for JalroBexNextPaymentsActivity. The unwrapped object must be that class,
 * or the cast in injectOnce throws.
 */
public abstract class JalroBexNextPaymentsHiltActivity extends BaseActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  JalroBexNextPaymentsHiltActivity() {
    registerInjectionListener();
  }

  public final ActivityComponentManager getComponentManager() {
    // The volatile field is checked both before and after taking the lock, so the manager is
    // created once and later calls return without locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectOnce() {
    // Any call after the first skips injection, whether or not the first one succeeded.
    if (!injected) {
      injected = true;
      ((JalroBexNextPaymentsInjector) generatedComponent()).inject((JalroBexNextPaymentsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
