/*
 * Hooks a CardReplacementDeliveryDetailsActivity into Hilt's activity component. Its constructor
 * adds a context listener. When the context arrives, injectIfNeeded casts generatedComponent() to
 * the injector and injects the activity. The component manager is built lazily, once, by
 * componentManager(), and the injected flag stops a second injection.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseViewModel;
import au.com.mivozo.marketplace.common.application.BaseActivity2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Hilt base: injects the activity once its context becomes available.
public abstract class CardReplacementDeliveryDetailsActivityBase<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
  /**
   * Volatile because componentManager() reads it outside the lock; without it, another thread
   * could see a partly constructed manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  CardReplacementDeliveryDetailsActivityBase() {
    registerContextListener();
  }
  public final ActivityComponentManager componentManager() {
    // The first check avoids locking after creation; the recheck inside the lock keeps two racing
    // callers from creating two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * unwrap(this) must yield a CardReplacementDeliveryDetailsActivity and the component a
   * CardReplacementDeliveryDetailsInjector, else the casts throw.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((CardReplacementDeliveryDetailsInjector) generatedComponent()).inject(((CardReplacementDeliveryDetailsActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Going through componentManager() creates the manager if this is the first access.
    return componentManager().generatedComponent();
  }

  /**
   * componentManager() calls this once, under the lock; a subclass may override it to supply its
   * own manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
