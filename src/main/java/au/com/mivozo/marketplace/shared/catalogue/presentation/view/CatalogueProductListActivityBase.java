/*
 * Base activity that gives CatalogueProductListActivity Hilt injection. One
 * ActivityComponentManager is created on first use and backs generatedComponent(). A listener
 * added in the constructor calls inject() once a Context is available, and the injected flag keeps
 * that to a single injection. ViewModels are requested through a factory that Hilt wraps around
 * the default one.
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

public abstract class CatalogueProductListActivityBase extends BaseActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * The field is volatile and checked both outside and inside the lock. Callers after the first
   * therefore avoid locking, and concurrent first callers still share a single manager.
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

  CatalogueProductListActivityBase() {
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
    // The flag is set before the cast and inject call, so later calls return at once.
    if (!injected) {
      injected = true;
      ((CatalogueProductListActivityInjector) generatedComponent()).inject(UnsafeCasts.<CatalogueProductListActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
