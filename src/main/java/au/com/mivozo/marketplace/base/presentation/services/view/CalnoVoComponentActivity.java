package au.com.mivozo.marketplace.base.presentation.services.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for CalnoVoActivity. It injects once, when a context becomes available.
 * unwrap(this) must return a CalnoVoActivity or the cast throws.
 */
public abstract class CalnoVoComponentActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  // Generated Component holders.

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  // Constructor for Hilt.

  CalnoVoComponentActivity() {
    super();
    // Registered in the constructor so the listener is in place before any context is attached.
    registerComponentListener();
  }

  // Creates the component manager lazily, once, with double-checked locking.
  public final ActivityComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (componentManagerLock) {
        if (this.componentManager == null) {
          // The inner null check stops two threads that passed the outer one from each creating a
          // manager.
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  /**
   * Injects the CalnoVoActivity through the generated component, only once.
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting; being a plain field, it blocks repeat injection only on the same
      // thread.
      injected = true;
      ((CalnoVoInjector) generatedComponent()).injectCalnoVoActivity(UnsafeCasts.<CalnoVoActivity>unsafeCast(this));
    }
  }

  private void registerComponentListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Creates the component manager for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected = false;

  // Wraps the default view model factory.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
