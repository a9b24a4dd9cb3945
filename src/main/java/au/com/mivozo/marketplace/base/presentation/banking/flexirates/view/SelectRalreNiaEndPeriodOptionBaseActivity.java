/*
 * Supplies a BankingBaseActivity subclass with its activity component. The listener registered in
 * the constructor calls inject() when the context is ready. inject() casts the component from the
 * lazily built ActivityComponentManager to SelectRalreNiaEndPeriodOptionInjector and injects this
 * instance as a SelectRalreNiaEndPeriodOptionActivity. getInstanceSaver() and
 * getLifecycleComponent() each return getNavigator(), and the view-model factory is wrapped so
 * Hilt view models resolve.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.receipt.BankingBaseActivity;
import app.contract.SavablePresenter;

import au.com.mivozo.marketplace.common.application.LifecycleListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for SelectRalreNiaEndPeriodOptionActivity. It does one-time injection, and the presenter
 * handles saved state and lifecycle.
 */
public abstract class SelectRalreNiaEndPeriodOptionBaseActivity extends BankingBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile and read without the lock first, so after creation getComponentManager() returns
   * without synchronizing.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  SelectRalreNiaEndPeriodOptionBaseActivity() {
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
      // Set before the injector runs, so a failed injection is never retried on this instance.
      injected = true;
      ((SelectRalreNiaEndPeriodOptionInjector) generatedComponent()).inject(((SelectRalreNiaEndPeriodOptionActivity) UnsafeCasts.unsafeCast(this)));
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

  @Override
  protected SavablePresenter getInstanceSaver() {
    // getNavigator() must return a SavablePresenter here and a LifecycleListener below, one object
    // for both.
    return getNavigator();
  }

  @Override
  protected LifecycleListener getLifecycleComponent() {
    return getNavigator();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is the fallback for view models outside the component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
