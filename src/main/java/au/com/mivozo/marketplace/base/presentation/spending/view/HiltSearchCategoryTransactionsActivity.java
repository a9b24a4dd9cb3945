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
 * {@link SearchCategoryTransactionsActivity} once a context is available.
 */
public abstract class HiltSearchCategoryTransactionsActivity extends BaseActivity implements GeneratedComponentManager {
  // Generated component holder state.
  private volatile ActivityComponentManager componentManager;

  /**
   * This is a private lock object, so outside code cannot synchronize on it and delay creation of
   * the manager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltSearchCategoryTransactionsActivity() {
    super();
    // Register the context listener to make sure the activity is injected when the context
    // becomes available.
    registerInjectionListener();
  }

  /**
   * Returns the component manager for this activity, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // Readers skip the lock once the volatile field is set. The check inside the lock keeps racing
    // threads from building two managers.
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
      // The flag is set before the injector runs, so re-entrant calls do nothing and a failed
      // injection is not retried.
      injected = true;
      SearchCategoryTransactionsActivityInjector injector = ((SearchCategoryTransactionsActivityInjector) this.generatedComponent());
      // The result must be a SearchCategoryTransactionsActivity, the only type the injector
      // accepts.
      SearchCategoryTransactionsActivity activity = UnsafeCasts.unsafeCast(this);
      injector.injectSearchCategoryTransactionsActivity(activity);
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
    // This is final so every caller, inject() included, uses the one component from
    // componentManager().
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The factory from super is passed in so it is wrapped, not replaced.
    return DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }
}
