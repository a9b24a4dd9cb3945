/*
 * Provides dependency injection for WealthAccountDetailsActivity on top of BankingBaseActivity. A
 * listener added in the constructor calls inject() once the context is available. inject() takes
 * the component from the lazily created ActivityComponentManager and passes this activity to
 * WealthAccountDetailsInjector. The two overridden typed accessors both return getNavigator().
 */
package au.com.mivozo.marketplace.base.presentation.banking.wealth.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.contract.SavablePresenter;
import app.receipt.BankingBaseActivity;

import au.com.mivozo.marketplace.common.application.LifecycleListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseWealthDetailsActivity extends BankingBaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BaseWealthDetailsActivity() {
    setupInjection();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so racing threads build only one manager; the volatile field
        // makes it visible to readers outside the lock.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag goes up before the component call, so repeat calls do nothing and a failed
      // injection is never retried.
      injected = true;
      ((WealthAccountDetailsInjector) generatedComponent()).inject((WealthAccountDetailsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Both typed accessors hand out the presenter of the banking base activity.
  @Override
  protected LifecycleListener getLifecycleComponent() {
    // getNavigator's type must fit both LifecycleListener and SavablePresenter for both overrides
    // to compile, so one object fills both roles.
    return getNavigator();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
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
}
