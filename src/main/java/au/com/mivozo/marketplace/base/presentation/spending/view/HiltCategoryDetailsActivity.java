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
 * Base class that holds the activity component and injects {@link CategoryDetailsActivity} once
 * a context is available.
 */
public abstract class HiltCategoryDetailsActivity extends BaseActivity implements GeneratedComponentManager {
  // Generated component holder state.
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * The constructor is package-private, so subclasses must live in this package.
   */
  HiltCategoryDetailsActivity() {
    super();
    // Register the context listener to make sure the activity is injected when the context
    // becomes available.
    registerInjectionListener();
  }

  /**
   * Returns the component manager for this activity, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // The volatile read skips the lock once the manager exists. The second check under the lock
    // stops two threads from each creating a manager.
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
      // The flag is set before injecting, so nested calls return at once and an injection that
      // throws is not retried.
      injected = true;
      CategoryDetailsActivityInjector injector = ((CategoryDetailsActivityInjector) this.generatedComponent());
      // The result must be a CategoryDetailsActivity, the type the injector takes.
      CategoryDetailsActivity activity = UnsafeCasts.unsafeCast(this);
      injector.injectCategoryDetailsActivity(activity);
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
    // This is final so that inject() and outside callers always share the same component.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The factory from super is handed in to be wrapped, not discarded.
    return DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }
}
