/*
 * Lets a BaseActivity subclass pull its fields from the activity component. The constructor adds a
 * context-available listener whose only job is calling inject(). That call casts the component to
 * ReleaseRalreNiaInjector and injects this instance as a ReleaseRalreNiaActivity. The component is
 * served by an ActivityComponentManager created lazily under a private lock, and the default
 * view-model factory is wrapped for Hilt view models.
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
 * Base for ReleaseRalreNiaActivity. It injects fields once when the context first becomes
 * available.
 */
public abstract class ReleaseRalreNiaBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  /**
   * Private, so only the manager's first creation locks on it.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  ReleaseRalreNiaBaseActivity() {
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
      // Set first, so neither a repeated callback nor a retry after failure injects again.
      injected = true;
      ((ReleaseRalreNiaInjector) generatedComponent()).inject(((ReleaseRalreNiaActivity) UnsafeCasts.unsafeCast(this)));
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

  protected ActivityComponentManager createComponentManager() {
    // Override to swap the manager; getComponentManager() calls it at most once per instance.
    return new ActivityComponentManager(this);
  }
}
