/*
 * Adds injection to a WebViewActivity. A callback registered in the constructor calls inject()
 * once the context is available. inject() gets the component through getComponentManager(), which
 * builds one ActivityComponentManager per instance with double-checked locking, casts it to
 * DepositAccountInjector and passes this instance as a DepositAccountDetailsActivity.
 * generatedComponent() uses that same manager.
 */
package au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.binding2.WebViewActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DepositAccountBaseActivity extends WebViewActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private: subclasses must sit in this package.
   */
  DepositAccountBaseActivity() {
    registerContextListener();
  }

  /**
   * Only the first caller, under componentManagerLock, runs createComponentManager(); later calls
   * skip the lock once the volatile field is set.
   */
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
      // Flag flips before injection, so the callback never injects twice, even when injection
      // throws.
      injected = true;
      ((DepositAccountInjector) generatedComponent()).inject(((DepositAccountDetailsActivity) UnsafeCasts.unsafeCast(this)));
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
