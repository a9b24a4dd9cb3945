/*
 * Ties a BankingBaseActivity subclass to its activity component. inject(), triggered by the
 * context-available listener set up in the constructor, casts generatedComponent() to
 * RalreNiaSummaryInjector and injects this instance as a RalreNiaSummaryActivity, so any other
 * subclass fails the cast. The component comes from an ActivityComponentManager built once per
 * instance with double-checked locking. Both hooks delegate to getNavigator(), and the view-model
 * factory is wrapped for Hilt view models.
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
 * Base for RalreNiaSummaryActivity. It does one-time injection, and the presenter handles saved
 * state and lifecycle.
 */
public abstract class RalreNiaSummaryBaseActivity extends BankingBaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  /**
   * Guards only the first creation; once the volatile field is set, reads skip the lock.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  RalreNiaSummaryBaseActivity() {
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
      // Flips before injecting, so the injector runs at most once per instance.
      injected = true;
      ((RalreNiaSummaryInjector) generatedComponent()).inject(((RalreNiaSummaryActivity) UnsafeCasts.unsafeCast(this)));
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  protected SavablePresenter getInstanceSaver() {
    return getNavigator();
  }

  @Override
  protected LifecycleListener getLifecycleComponent() {
    // Same getNavigator() result as getInstanceSaver(), so it must also be a LifecycleListener.
    return getNavigator();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
