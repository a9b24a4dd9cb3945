/*
 * Wires one-time injection into a BaseActivity subclass. Its constructor registers a
 * context-available listener that calls inject(). inject() casts the component from the lazily
 * created ActivityComponentManager to SelectDepositAccountInjector and injects this instance as a
 * SelectDepositAccountProductActivity, failing with a ClassCastException for any other subclass.
 * The manager also backs generatedComponent().
 */
package au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelectDepositAccountBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  /**
   * Private lock object used only to guard first creation of the manager, so outside code cannot
   * contend on it.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  SelectDepositAccountBaseActivity() {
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
      // Marked before the injector runs, so only the first callback injects.
      injected = true;
      ((SelectDepositAccountInjector) generatedComponent()).inject(((SelectDepositAccountProductActivity) UnsafeCasts.unsafeCast(this)));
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Protected so a subclass can supply its own manager; getComponentManager() calls it at most
   * once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
