/*
 * Provides dependency injection for ManageSuperActivity on top of WebViewActivity. The constructor
 * registers a context-available listener whose callback runs inject(). inject() fetches the
 * component through generatedComponent(), which builds the ActivityComponentManager on first use.
 * It then passes this activity, cast to ManageSuperActivity, to the ManageSuperInjector view of
 * that component.
 */
package au.com.mivozo.marketplace.base.presentation.banking.wealth.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.binding2.WebViewActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseWealthActivity extends WebViewActivity implements GeneratedComponentManager {
  /**
   * Built on first use; volatile so a thread that skips the lock still sees the finished manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BaseWealthActivity() {
    setupInjection();
  }

  public final ActivityComponentManager getComponentManager() {
    // The outer check skips the lock once the manager exists; the inner check stops a second
    // manager being created if two threads pass the first check together.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so later calls do nothing and a failed injection is not retried.
      injected = true;
      ((ManageSuperInjector) generatedComponent()).inject((ManageSuperActivity) UnsafeCasts.unsafeCast(this));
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
