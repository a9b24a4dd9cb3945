package app.di2;

import android.app.Application;

import androidx.annotation.CallSuper;

import au.com.mivozo.marketplace.application.MarketplaceApplication;

import checklist.PreferenceStore;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The application base: owns the singleton component and injects the application's fields in
 * onCreate, before the application's own code that follows its super.onCreate().
 */
public abstract class Hilt_MarketplaceApplication extends Application implements GeneratedComponentManager<Object> {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerMarketplaceComponent.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MarketplaceApplication.this))
          .build();
    }
  });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  /**
   * The singleton component, built on first use.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The data stores keep their values in the app's key-value store, opened before anything reads it.
    PreferenceStore.INSTANCE.init(this);
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // Set before injecting, so injection runs at most once, even if it throws.
      injected = true;
      ((MarketplaceApplicationInjector) generatedComponent())
          .injectMarketplaceApplication(UnsafeCasts.<MarketplaceApplication>unsafeCast(this));
    }
  }
}
