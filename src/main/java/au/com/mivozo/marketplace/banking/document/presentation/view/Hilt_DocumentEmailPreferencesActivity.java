/*
 * Base for DocumentEmailPreferencesActivity that creates one ActivityComponentManager on first use
 * and injects the activity through its component. The constructor registers a listener that calls
 * inject() once the activity has a context. inject() fetches the component, casts it to
 * DocumentEmailPreferencesActivityInjector and passes the concrete activity to it. Any later
 * inject() call does nothing, because the injected flag is already set.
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

public abstract class Hilt_DocumentEmailPreferencesActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Declared volatile so the read outside the lock in componentManager() sees a fully constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_DocumentEmailPreferencesActivity() {
    addInjectionListener();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The outer check skips the lock once a manager exists, and the inner check stops two racing
    // threads from each creating one.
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
    // Setting the flag before injecting means a call that re-enters during injection returns at
    // once.
    if (!injected) {
      injected = true;
      ((DocumentEmailPreferencesActivityInjector) generatedComponent()).injectDocumentEmailPreferencesActivity(
      UnsafeCasts.<DocumentEmailPreferencesActivity>unsafeCast(this));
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
   * ViewModels built with the default factory go through the component's activity factory, which
   * wraps the superclass factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
