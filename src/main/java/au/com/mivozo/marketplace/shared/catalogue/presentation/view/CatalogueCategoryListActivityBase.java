/*
 * Base activity that sets up Hilt injection for CatalogueCategoryListActivity. It lazily creates
 * one ActivityComponentManager and exposes its component through generatedComponent(). The
 * constructor registers a context-available listener, so inject() runs when the activity first
 * gets a Context. The injected flag limits injection to once per instance. The default ViewModel
 * factory is wrapped so Hilt can supply ViewModels.
 */
package au.com.mivozo.marketplace.shared.catalogue.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CatalogueCategoryListActivityBase extends BaseActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Double-checked locking. The volatile field lets later calls skip the lock, and the second null
   * check inside the lock stops two threads from each creating a manager.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected = false;

  CatalogueCategoryListActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context _context) {
        inject();
      }
    });
  }

  protected void inject() {
    // Setting the flag before injecting means a second context callback does nothing.
    if (!injected) {
      injected = true;
      ((CatalogueCategoryListActivityInjector) generatedComponent()).inject(UnsafeCasts.<CatalogueCategoryListActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
