/*
 * Gives a BankingBaseActivity subclass its component and its save and lifecycle hooks. The
 * constructor registers a listener that calls inject() once the context is available. inject()
 * casts the component from a lazily built ActivityComponentManager to RalreNiaReceiptInjector and
 * injects this instance as a RalreNiaReceiptActivity. Both hook getters return getNavigator(), so
 * its result must satisfy both SavablePresenter and LifecycleListener.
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
 * Base for RalreNiaReceiptActivity. It does one-time injection, and the presenter serves as both
 * state saver and lifecycle listener.
 */
public abstract class RalreNiaReceiptBaseActivity extends BankingBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Created on demand by getComponentManager(); volatile makes the published manager visible to
   * every thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  RalreNiaReceiptBaseActivity() {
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
      // Set before the cast and call, so even a failed injection is not attempted again.
      injected = true;
      ((RalreNiaReceiptInjector) generatedComponent()).inject(((RalreNiaReceiptActivity) UnsafeCasts.unsafeCast(this)));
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
    // Protected factory hook; getComponentManager() calls it at most once per instance, under the
    // lock.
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
    return getNavigator();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
