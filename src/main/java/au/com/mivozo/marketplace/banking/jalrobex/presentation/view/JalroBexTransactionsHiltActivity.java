/*
 * Provides Hilt injection for JalroBexTransactionsActivity on top of BaseActivity. The listener
 * added in the constructor triggers injectOnce when a context becomes available. injectOnce gets
 * the activity component from the component manager, which is built on first use and then reused,
 * and passes this activity to JalroBexTransactionsInjector.inject. The injected flag limits that
 * to one run per instance. View model creation is routed through Hilt's activity factory around
 * the default one.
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
 * Injection base for JalroBexTransactionsActivity. The unwrapped object must be that class,
 * or the cast in injectOnce throws.
 */
public abstract class JalroBexTransactionsHiltActivity extends BaseActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  JalroBexTransactionsHiltActivity() {
    registerInjectionListener();
  }

  public final ActivityComponentManager getComponentManager() {
    // The outer check skips the lock on the common path. The inner check prevents a second manager
    // if two threads both pass the outer check.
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
      ((JalroBexTransactionsInjector) generatedComponent()).inject((JalroBexTransactionsActivity) UnsafeCasts.unsafeCast(this));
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
    // Called only from inside the lock, while componentManager is still null.
    return new ActivityComponentManager(this);
  }
}
