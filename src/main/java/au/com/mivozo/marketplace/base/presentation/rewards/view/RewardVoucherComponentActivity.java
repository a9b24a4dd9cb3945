/*
 * Adds Hilt wiring to RewardVoucherActivity on top of WebViewActivity. The constructor registers a
 * listener that triggers inject() once a context is available. inject() gets the generated
 * component via componentManager(), which creates the manager on first call. It casts the
 * component to RewardVoucherInjector and passes this instance for field injection. The injected
 * flag stops a second injection on the same instance.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.binding2.WebViewActivity;

public abstract class RewardVoucherComponentActivity extends WebViewActivity implements GeneratedComponentManager {
  // Generated Component holders.

  private volatile ActivityComponentManager componentManager;

  /**
   * Lock for double-checked creation; the volatile field makes the unsynchronized first check see
   * a fully constructed manager.
   */
  private final Object componentManagerLock = new Object();

  // Constructor for Hilt.

  RewardVoucherComponentActivity() {
    super();
    // Field initializers ran after super(), so injected and the lock are set before the listener
    // is registered.
    registerComponentListener();
  }

  // Creates the component manager lazily, once, with double-checked locking.
  public final ActivityComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  /**
   * Injects the RewardVoucherActivity through the generated component, only once.
   */
  protected void inject() {
    // Setting the flag before injecting makes later callbacks no-ops. The cast throws
    // ClassCastException if this isn't a RewardVoucherActivity.
    if (!injected) {
      injected = true;
      ((RewardVoucherInjector) generatedComponent()).injectRewardVoucherActivity((RewardVoucherActivity) UnsafeCasts.unsafeCast(this));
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
    // Hilt's activity factory, delegating to the superclass default for view models it does not
    // handle.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
