package au.com.mivozo.marketplace.base.presentation.spending.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class that holds the activity component and injects
 * {@link SearchVendorTransactionsActivity} once a context is available.
 */
public abstract class HiltSearchVendorTransactionsActivity extends BaseActivity implements GeneratedComponentManager {
  // Generated component holder state.
  private volatile ActivityComponentManager componentManager;

  /**
   * The lock is private, so no outside code can hold it and block creation of the component
   * manager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltSearchVendorTransactionsActivity() {
    super();
    // Register the context listener to make sure the activity is injected when the context
    // becomes available.
    registerInjectionListener();
  }

  /**
   * Returns the component manager for this activity, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // Volatile plus the second check under the lock: later readers see a fully built manager, and
    // at most one is created.
    if (componentManager == null)  {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this context. Called by {@link #componentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity; later calls do nothing.
   */
  protected void inject()  {
    if (!injected) {
      // The flag is set first, so nested or repeat calls return at once and an injection that
      // throws is not attempted again.
      injected = true;
      SearchVendorTransactionsActivityInjector injector = ((SearchVendorTransactionsActivityInjector) this.generatedComponent());
      // The result must be a SearchVendorTransactionsActivity, the type the injector takes.
      SearchVendorTransactionsActivity activity = UnsafeCasts.unsafeCast(this);
      injector.injectSearchVendorTransactionsActivity(activity);
    }
  }

  /**
   * Registers a listener that injects the activity when the context is available.
   */
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // This is final, so inject() always receives the component from componentManager().
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }
}
