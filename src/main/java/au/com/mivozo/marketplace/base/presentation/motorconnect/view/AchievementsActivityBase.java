/*
 * Supplies Hilt injection for a BaseActivity2 subclass parameterised by its view model type: a
 * listener registered in the constructor calls inject when a context is available, and inject
 * casts the result of generatedComponent to AchievementsActivitySubcomponent and injects this
 * instance. generatedComponent reads from an ActivityComponentManager that getComponentManager
 * creates lazily, one per activity, and getDefaultViewModelProviderFactory wraps the inherited
 * factory.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AchievementsActivityBase<T extends BaseViewModel> extends BaseActivity2<T>
    implements GeneratedComponentManager<Object> {

  /**
   * Written once under componentLock; volatile makes that write visible to later lock-free reads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  AchievementsActivityBase() {
    super();
    registerOnContextAvailableListener();
  }

  /**
   * @return The component managing Hilt's injection of this Activity.
   */
  public final ActivityComponentManager getComponentManager() {
    // Fast path: once the manager is set, callers return without locking; the inner check below
    // covers two threads that both see null.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Marked before injecting, so only the first call does any work.
      injected = true;
      ((AchievementsActivitySubcomponent) generatedComponent())
          .inject(UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
