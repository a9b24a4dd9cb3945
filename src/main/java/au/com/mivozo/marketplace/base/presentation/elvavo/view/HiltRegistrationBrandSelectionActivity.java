/*
 * Supplies RegistrationBrandSelectionActivity with a Hilt component and performs its field
 * injection once a context is available. A listener added in the constructor calls injectActivity.
 * injectActivity casts the generated component to RegistrationBrandSelectionActivityInjector and
 * injects this instance, and only does so the first time. componentManager creates the single
 * manager lazily, and generatedComponent and injection both read through it. ViewModel requests
 * use Hilt's activity factory over the inherited default.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class that injects RegistrationBrandSelectionActivity once a context is available.
 */
public abstract class HiltRegistrationBrandSelectionActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Fast path: after the first creation the field is read without taking the lock, and the
    // volatile declaration makes that read see a fully built manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the shared manager, which builds the component on first request.
    return componentManager().generatedComponent();
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((RegistrationBrandSelectionActivityInjector) generatedComponent()).inject((RegistrationBrandSelectionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  HiltRegistrationBrandSelectionActivity() {
    super();

    registerContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }
}
