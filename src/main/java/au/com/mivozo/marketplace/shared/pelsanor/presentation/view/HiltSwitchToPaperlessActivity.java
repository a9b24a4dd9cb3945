/*
 * Connects SwitchToPaperlessActivity to Hilt. The constructor registers a context-available
 * listener, which calls injectActivity. That method gets the component from a lazily created
 * ActivityComponentManager and casts it to SwitchToPaperlessActivityInjector to populate the
 * activity's fields. The injected flag allows one injection per instance, and the default
 * ViewModel factory is wrapped by Hilt's activity factory around the superclass factory.
 */
package au.com.mivozo.marketplace.shared.pelsanor.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltSwitchToPaperlessActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile, so unlocked readers never see a manager that is only partly built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a repeated context callback does not inject again.
   */
  private boolean injected = false;

  /**
   * Registering here ensures the listener exists before any context is available.
   */
  HiltSwitchToPaperlessActivity() {
    registerContextListener();
  }

  /**
   * Double-checked locking: the inner check under the lock stops two threads that both saw null
   * from creating two managers.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectActivity() {
    if (!injected) {
      // The cast assumes this object is a SwitchToPaperlessActivity and that the component
      // implements SwitchToPaperlessActivityInjector; otherwise it throws.
      injected = true;
      ((SwitchToPaperlessActivityInjector) generatedComponent()).injectSwitchToPaperlessActivity(UnsafeCasts.<SwitchToPaperlessActivity>unsafeCast(this));
    }
  }

  /**
   * Adds an {@link OnContextAvailableListener} to add injection for the Activity when the context exists.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
