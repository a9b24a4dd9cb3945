/*
 * Injects a VehicleServicesActivity's fields through Hilt for a base built on WebViewActivity. A
 * listener added in the constructor calls injectActivity once the context is available. That
 * method takes the activity component from a component manager created on first use, casts it to
 * VehicleServicesInjector and injects this instance. generatedComponent and the default view-model
 * factory share that manager.
 */
package au.com.mivozo.marketplace.base.presentation.vehicle.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.binding2.WebViewActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class VehicleServicesBaseActivity extends WebViewActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before inject runs and never cleared, so injection is attempted at most once.
   */
  private boolean injected = false;

  VehicleServicesBaseActivity() {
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
    // The cast throws ClassCastException when this object is not a VehicleServicesActivity.
    if (!injected) {
      injected = true;
      ((VehicleServicesInjector) generatedComponent()).inject(UnsafeCasts.<VehicleServicesActivity>unsafeCast(this));
    }
  }

  private void registerOnContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Can run only after the constructor has registered the listener, which happens before the
        // context is attached.
        injectActivity();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Exposes the generated component of this activity. Not overridable.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
