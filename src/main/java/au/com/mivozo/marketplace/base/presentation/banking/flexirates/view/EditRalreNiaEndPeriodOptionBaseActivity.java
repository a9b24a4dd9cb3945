/*
 * Base for a BaseActivity subclass whose dependencies come from the activity component.
 * getComponentManager() lazily builds an ActivityComponentManager under a private lock.
 * generatedComponent() reads its component, which inject() casts to
 * EditRalreNiaEndPeriodOptionInjector before injecting this instance as an
 * EditRalreNiaEndPeriodOptionActivity. The constructor wires inject() to the context-available
 * callback, and the default view-model factory is wrapped for Hilt view models.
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
 * Base for EditRalreNiaEndPeriodOptionActivity. It injects fields once when the context first
 * becomes available.
 */
public abstract class EditRalreNiaEndPeriodOptionBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only this package can subclass, and every instance registers the listener
   * during construction.
   */
  EditRalreNiaEndPeriodOptionBaseActivity() {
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
      // Set before the injector call, so repeat calls return at once, even after a failed
      // injection.
      injected = true;
      ((EditRalreNiaEndPeriodOptionInjector) generatedComponent()).inject(((EditRalreNiaEndPeriodOptionActivity) UnsafeCasts.unsafeCast(this)));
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
    // The superclass factory is passed as fallback for view models the component does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
