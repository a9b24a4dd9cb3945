/*
 * Connects a NotificationPreferenceUpliftActivity to Hilt. The constructor registers a listener,
 * and when the activity's context becomes available the listener casts the lazily built activity
 * component to NotificationPreferenceUpliftActivityInjector and injects the subclass once. The
 * component manager is created at most once under a lock, and the default ViewModel factory is
 * routed through Hilt.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_NotificationPreferenceUpliftActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_NotificationPreferenceUpliftActivity() {
    // Registering here, before any lifecycle callback, means injection runs as soon as the context
    // is available rather than waiting on subclass code.
    registerContextListener();
  }

  /**
   * @return The component managing the injection of this instance.
   */
  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking; after the first call the volatile field is read without taking the
    // lock.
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
   * Non-Synchronized method
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before injecting, so a repeated context-available event does not inject twice.
      injected = true;
      NotificationPreferenceUpliftActivityInjector injector = (NotificationPreferenceUpliftActivityInjector)generatedComponent();
      injector.inject(UnsafeCasts.<NotificationPreferenceUpliftActivity>unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // First use builds the component manager through getComponentManager.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so ViewModels for this activity can be supplied by Hilt.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
