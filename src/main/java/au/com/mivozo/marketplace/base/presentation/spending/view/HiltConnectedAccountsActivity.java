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
 * Base class that holds the activity component and injects {@link ConnectedAccountsActivity} once
 * a context is available.
 */
public abstract class HiltConnectedAccountsActivity extends BaseActivity implements GeneratedComponentManager {
  // Generated component holder state.
  private volatile ActivityComponentManager componentManager;

  /**
   * The lock is private, so no code outside this class can hold it while the manager is being
   * created.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltConnectedAccountsActivity() {
    super();
    // Register the context listener to make sure the activity is injected when the context
    // becomes available.
    registerInjectionListener();
  }

  /**
   * Returns the component manager for this activity, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked creation: volatile makes a manager built under the lock fully visible to
    // later readers, and the inner check prevents a second manager.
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
      // The flag is marked first, so repeat calls are no-ops even if this injection throws.
      injected = true;
      ConnectedAccountsActivityInjector injector = ((ConnectedAccountsActivityInjector) this.generatedComponent());
      // The result must be a ConnectedAccountsActivity, or the injector call will not accept it.
      ConnectedAccountsActivity activity = UnsafeCasts.unsafeCast(this);
      injector.injectConnectedAccountsActivity(activity);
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
    // This is final, so subclasses cannot give inject() a different component.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }
}
