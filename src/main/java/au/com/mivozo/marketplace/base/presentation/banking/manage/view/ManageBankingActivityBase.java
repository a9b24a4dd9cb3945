package au.com.mivozo.marketplace.base.presentation.banking.manage.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Injection base for ManageBankingActivity. Subclasses must live in this package, because the
 * constructor is package-private.
 */
public abstract class ManageBankingActivityBase extends au.com.mivozo.marketplace.common.application.BaseActivity implements
    GeneratedComponentManager {
  /**
   * Volatile together with the lock lets getActivityComponentManager build the manager at most
   * once across threads.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ManageBankingActivityBase() {
    super();
    // Registering in the constructor lets injection run as soon as a context is available, before
    // subclass code uses injected fields.
    registerContextAvailableListener();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * The flag is set before injecting, so repeated context callbacks skip injection. The component
   * must implement ManageBankingInjector, and the unwrapped context must be a
   * ManageBankingActivity, or the casts throw ClassCastException.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ManageBankingInjector) generatedComponent()).inject((UnsafeCasts.<ManageBankingActivity>unsafeCast(this)));
    }
  }

  private void registerContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Subclasses may override this; the default binds the manager to this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
