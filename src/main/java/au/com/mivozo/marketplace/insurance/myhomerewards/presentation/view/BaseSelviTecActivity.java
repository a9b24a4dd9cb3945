/*
 * Gives the SelviTec activity its dependency injection while keeping BaseActivity3's view-model
 * type T. The constructor registers a context listener that runs injectActivity. injectActivity
 * casts the component to SelviTecActivityInjector and injects this activity as a SelviTecActivity.
 * The component manager is created once behind double-checked locking. The default view-model
 * factory is wrapped so view models are provided by the activity's component.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity3;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseSelviTecActivity<T extends BaseViewModel> extends BaseActivity3<T> implements GeneratedComponentManager<Object> {
  /**
   * volatile makes a manager written inside the lock visible to the unlocked null check on other
   * threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BaseSelviTecActivity() {
    registerContextListener();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        // Rechecked under the lock so two threads that both saw null build only one manager.
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  /**
   * Injects this activity's members once, when its context first becomes available.
   */
  protected void injectActivity() {
    if (!injected) {
      // Set before injecting, so if injection throws, the flag is already true and later context
      // callbacks will not retry.
      injected = true;
      ((SelviTecActivityInjector) generatedComponent()).injectSelviTecActivity((SelviTecActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
   return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
