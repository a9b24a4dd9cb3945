/*
 * Base for DocumentsActivity that lazily creates one ActivityComponentManager per instance and
 * uses its component to inject the activity. A listener added in the constructor calls inject()
 * when the activity's context becomes available. inject() casts the component to
 * DocumentsActivityInjector, so that cast fails if the component lacks the interface. The injected
 * flag means only the first call injects.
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

public abstract class Hilt_DocumentsActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Declared volatile so threads that skip the lock still see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_DocumentsActivity() {
    addInjectionListener();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Checked again under the lock so two threads that both saw null cannot each create a manager.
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
    // The flag is set before injection, so a repeated or re-entrant call does nothing.
    if (!injected) {
      injected = true;
      ((DocumentsActivityInjector) generatedComponent()).injectDocumentsActivity(
      UnsafeCasts.<DocumentsActivity>unsafeCast(this));
    }
  }

  /**
   * Registered from the constructor, so injection is tied to the moment a context becomes
   * available, not to any later lifecycle call.
   */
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
   * Requests for the default ViewModel factory get the component's activity factory, which wraps
   * the one from the superclass.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
