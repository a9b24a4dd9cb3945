/*
 * Extends BankingBaseActivity with per-instance component access. A listener added in the
 * constructor runs inject() when the context is ready; it casts the component from a lazily built
 * ActivityComponentManager to AddRalreNiaDetailsInjector and injects this as an
 * AddRalreNiaDetailsActivity. getInstanceSaver() and getLifecycleComponent() both return
 * getNavigator(). The view-model factory is wrapped to resolve Hilt view models.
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
 * Base for AddRalreNiaDetailsActivity. It combines one-time field injection with presenter-backed
 * state saving and lifecycle handling.
 */
public abstract class AddRalreNiaDetailsBaseActivity extends BankingBaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Null until first use; volatile keeps the double-checked read in getComponentManager() from
   * seeing a half-built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  AddRalreNiaDetailsBaseActivity() {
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
      // Set first, so a second callback or an exception during injection leaves no retry.
      injected = true;
      ((AddRalreNiaDetailsInjector) generatedComponent()).inject(((AddRalreNiaDetailsActivity) UnsafeCasts.unsafeCast(this)));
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
    // Whatever getNavigator() returns must be a SavablePresenter here and a LifecycleListener
    // below, since one call serves both.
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
