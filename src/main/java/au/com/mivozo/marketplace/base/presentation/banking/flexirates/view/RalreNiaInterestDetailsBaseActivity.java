/*
 * Connects a BaseActivity subclass to its activity component. A context-available listener
 * registered in the constructor triggers inject(). inject() obtains the component via
 * generatedComponent(), casts it to RalreNiaInterestDetailsInjector and injects this instance as a
 * RalreNiaInterestDetailsActivity. The ActivityComponentManager behind it is built on first
 * request with double-checked locking and reused afterwards.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for RalreNiaInterestDetailsActivity. It injects fields once when the context first becomes
 * available.
 */
public abstract class RalreNiaInterestDetailsBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile plus the lock below lets getComponentManager() create the manager only once, even
   * with concurrent callers.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  RalreNiaInterestDetailsBaseActivity() {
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
      // Flag is set ahead of injection, so failures are not retried on this instance.
      injected = true;
      ((RalreNiaInterestDetailsInjector) generatedComponent()).inject(((RalreNiaInterestDetailsActivity) UnsafeCasts.unsafeCast(this)));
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models come from the wrapped factory; others fall back to the superclass default.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
