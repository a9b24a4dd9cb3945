/*
 * Gives AccountDetailsActivity its injection wiring. The constructor registers a listener that
 * fires once a context is available. That listener creates the Hilt activity component on first
 * use and injects the activity through AccountDetailsActivityInjector. The component manager is
 * created lazily under a lock and then reused, and a flag limits injection to one run per
 * instance. View model creation goes through Hilt's factory, and getNavigator() supplies the base
 * class with both its lifecycle listener and its instance saver.
 */
package au.com.mivozo.marketplace.banking.accountdetails.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.receipt.BankingBaseActivity;

import app.contract.SavablePresenter;

import au.com.mivozo.marketplace.common.application.LifecycleListener;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AccountDetailsHiltActivity extends BankingBaseActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  AccountDetailsHiltActivity() {
    registerInjectionListener();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked: once the manager exists, the volatile field lets later calls return without
    // taking the lock.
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
      // The flag is set before inject runs, so a repeat callback does nothing, even one that
      // follows an exception from inject.
      injected = true;
      ((AccountDetailsActivityInjector) generatedComponent()).inject((AccountDetailsActivity) UnsafeCasts.unsafeCast(this));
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
  protected LifecycleListener getLifecycleComponent() {
    return getNavigator();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected SavablePresenter getInstanceSaver() {
    return getNavigator();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
