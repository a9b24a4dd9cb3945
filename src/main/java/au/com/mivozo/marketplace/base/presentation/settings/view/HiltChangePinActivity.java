package au.com.mivozo.marketplace.base.presentation.settings.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.base.presentation.pin.view.PinBaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class that holds the activity component and injects {@link ChangePinActivity} once a
 * context is available.
 */
public abstract class HiltChangePinActivity extends PinBaseActivity implements GeneratedComponentManager {
  // Generated component holder state.
  private volatile ActivityComponentManager componentManager;

  /**
   * The lock is private, so no outside code can hold it and stall creation of the component
   * manager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * The constructor is package-private, so only classes in this package can extend this one.
   */
  HiltChangePinActivity() {
    super();
    // Register the context listener to make sure the activity is injected when the context
    // becomes available.
    registerInjectionListener();
  }

  /**
   * Returns the component manager for this activity, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked creation: the volatile field lets readers outside the lock see a fully built
    // manager, and the second check stops two threads from each creating one.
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
      // The flag is set before injecting, so a re-entrant call does nothing, and an injection that
      // throws is not retried.
      injected = true;
      ChangePinActivityInjector injector = ((ChangePinActivityInjector) this.generatedComponent());
      ChangePinActivity activity = UnsafeCasts.unsafeCast(this);
      injector.injectChangePinActivity(activity);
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
    // This is final, so inject() and every other caller share the one component held by
    // componentManager().
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The factory from super is passed in to be wrapped rather than replaced.
    return DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }
}
