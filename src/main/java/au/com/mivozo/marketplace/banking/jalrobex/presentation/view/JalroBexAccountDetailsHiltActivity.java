/*
 * Sets up injection for the JalroBex account details screen. The constructor adds a
 * context-available listener whose callback builds the Hilt activity component if needed and
 * passes the activity to JalroBexAccountDetailsInjector.inject. The component manager is created
 * once behind a lock and shared by every later generatedComponent call. View models are created
 * through Hilt's activity factory, which wraps the default one. getNavigator() supplies both the
 * lifecycle listener and the instance saver that BankingBaseActivity asks for.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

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

/**
 * Injection base for JalroBexAccountDetailsActivity. The unwrapped object must be that
 * class, or the cast in injectOnce fails.
 */
public abstract class JalroBexAccountDetailsHiltActivity extends BankingBaseActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  JalroBexAccountDetailsHiltActivity() {
    registerInjectionListener();
  }

  public final ActivityComponentManager getComponentManager() {
    // The first null check avoids taking the lock once the manager is set. The second check,
    // inside the lock, stops two threads from creating two managers.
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
      // Setting the flag first makes any later callback a no-op, even if inject throws.
      injected = true;
      ((JalroBexAccountDetailsInjector) generatedComponent()).inject((JalroBexAccountDetailsActivity) UnsafeCasts.unsafeCast(this));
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
