/*
 * Base for QuaviNiaActivity that builds one ActivityComponentManager on first use and injects the
 * concrete activity from its component. The constructor adds a context listener, and that listener
 * is the only caller of inject() shown here. inject() casts the component to
 * QuaviNiaActivityInjector and hands it this activity, and the injected flag keeps any later call
 * from injecting twice.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Owns the activity's component and injects QuaviNiaActivity once. Fields are set once
 * super.onCreate() returns.
 */
public abstract class Hilt_QuaviNiaActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Declared volatile so a manager assigned inside the lock is seen fully built by threads that
   * read it without the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_QuaviNiaActivity() {
    addInjectionListener();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while the field is null, and the second check
    // stops a duplicate manager when two threads race.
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
    // The flag is flipped before the injector call, so a call that re-enters during injection is
    // ignored.
    if (!injected) {
      injected = true;
      ((QuaviNiaActivityInjector) generatedComponent()).injectQuaviNiaActivity(
      UnsafeCasts.<QuaviNiaActivity>unsafeCast(this));
    }
  }

  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * ViewModels created through the default factory go through the component's activity factory,
   * which wraps the superclass factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
