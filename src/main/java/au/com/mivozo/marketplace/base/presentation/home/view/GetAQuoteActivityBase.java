/*
 * Hilt injection base for GetAQuoteActivity. The constructor registers a context-available
 * listener, and that listener triggers injection. Injection goes through injectGetAQuoteActivity
 * on the activity component, cast to GetAQuoteActivityInjector, and runs only on the first call.
 * The component manager is lazily created with double-checked locking, and view models default to
 * Hilt's activity factory.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

public abstract class GetAQuoteActivityBase extends au.com.mivozo.marketplace.common.application.BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so that the manager assigned inside the lock is safely visible to unsynchronized
   * readers.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  GetAQuoteActivityBase() {
    addInjectionListener();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager(
    ) {
    if (componentManager == null) {
      synchronized (lock) {
        // The repeated null check under the lock keeps creation to one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager(
      ) {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag goes up before injecting, so repeats return immediately.
      injected = true;
      ((GetAQuoteActivityInjector) generatedComponent()).injectGetAQuoteActivity((GetAQuoteActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void addInjectionListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(android.content.Context context) {
        inject();
      }
    });
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps super's factory, which stays the fallback for view models Hilt does not provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
