/*
 * Gives activity subclasses a lazily built ActivityComponentManager and a single injection run.
 * The constructor registers a context-available listener that calls injectIfNeeded. That call
 * casts the component from generatedComponent to TripDetailsActivitySubcomponent and passes this
 * object as a TripDetailsActivity. View models come from a factory that DefaultViewModelFactories
 * builds around the superclass default.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base activity that injects itself once its context becomes available.
 */
public abstract class TripDetailsActivityBase<T extends BaseViewModel> extends BaseActivity2<T>
    implements GeneratedComponentManager<Object> {
  // Generated component reference.
  private volatile ActivityComponentManager componentManager;

  /**
   * Taken only while componentManager is still null.
   */
  private final Object componentLock = new Object();

  // Boolean that ensures the activity is injected only once.
  private boolean injected = false;

  /**
   * Package-private, so only subclasses in this package can extend it; registering here means the
   * listener exists before any context is available.
   */
  TripDetailsActivityBase() {
    registerContextListener();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so concurrent first calls build one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    // The flag is set first, so injection is tried at most once, even if it throws. The casts need
    // TripDetailsActivitySubcomponent and TripDetailsActivity.
    if (!injected) {
      injected = true;
      ((TripDetailsActivitySubcomponent) generatedComponent()).inject(UnsafeCasts.<TripDetailsActivity>unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // If the listener fires again, the injected flag makes this call do nothing.
        injectIfNeeded();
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
}
