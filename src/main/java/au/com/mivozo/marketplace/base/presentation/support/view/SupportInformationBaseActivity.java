/*
 * Injects a SupportInformationActivity's fields through Hilt for a base built on BaseActivity3.
 * The constructor registers a context-available listener that calls injectActivity. injectActivity
 * gets the activity component from a lazily created component manager, casts it to
 * SupportInformationInjector and injects this instance. The same manager backs generatedComponent
 * and the default view-model factory, so they all use one component.
 */
package au.com.mivozo.marketplace.base.presentation.support.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity3;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SupportInformationBaseActivity<T extends BaseViewModel> extends BaseActivity3<T> implements GeneratedComponentManager {
  /**
   * Volatile so the lock-free first null check in getComponentManager sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only this package can subclass it. The listener is added before the
   * activity has a context.
   */
  SupportInformationBaseActivity() {
    registerOnContextListener();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectActivity() {
    if (!injected) {
      // The type-argument cast is checked when the result is passed to inject. This throws
      // ClassCastException unless this object is a SupportInformationActivity.
      injected = true;
      ((SupportInformationInjector) generatedComponent()).inject(UnsafeCasts.<SupportInformationActivity>unsafeCast(this));
    }
  }

  /**
   * Exposes the generated component of this activity. Not overridable.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is given the superclass's default factory to fall back to.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private void registerOnContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }
}
