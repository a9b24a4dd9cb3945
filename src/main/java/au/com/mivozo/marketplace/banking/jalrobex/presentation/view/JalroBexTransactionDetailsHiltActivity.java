/*
 * Wires Hilt injection into JalroBexTransactionDetailsActivity. A listener added at construction
 * calls injectOnce as soon as a context is available. injectOnce obtains the activity component
 * from the shared component manager and injects through JalroBexTransactionDetailsInjector. The
 * manager is created on first request under a lock and reused for every later request. View models
 * are resolved through Hilt's activity factory, which wraps the factory BaseActivity would
 * otherwise use.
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
 * Injection base for JalroBexTransactionDetailsActivity. The unwrapped object must be that
 * class, or the cast in injectOnce fails.
 */
public abstract class JalroBexTransactionDetailsHiltActivity extends BaseActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  JalroBexTransactionDetailsHiltActivity() {
    registerInjectionListener();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile read makes a fully built manager visible to other
    // threads without entering the lock.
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
    if (!injected) {
      injected = true;
      ((JalroBexTransactionDetailsInjector) generatedComponent()).inject((JalroBexTransactionDetailsActivity) UnsafeCasts.unsafeCast(this));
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

  /**
   * Protected so a subclass can supply a different manager. getComponentManager calls it only
   * while the field is still null.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
