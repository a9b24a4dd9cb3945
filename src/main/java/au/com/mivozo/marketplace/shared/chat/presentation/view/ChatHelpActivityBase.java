package au.com.mivozo.marketplace.shared.chat.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Generic base for ChatHelpActivity that wires in Hilt injection while passing its BaseViewModel
 * type T on to BaseActivity2. An ActivityComponentManager is created lazily and backs
 * generatedComponent(). A context-available listener added in the constructor triggers inject()
 * the first time a Context exists. The injected flag stops repeat injection. ViewModel creation
 * goes through a Hilt-wrapped default factory.
 */
public abstract class ChatHelpActivityBase<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Double-checked locking on a volatile field. The manager is created at most once per activity,
   * and reads after the first one avoid the lock.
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

  ChatHelpActivityBase() {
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
    // The flag is set first, so any later call returns without touching the component.
    if (!injected) {
      injected = true;
      ((ChatHelpActivityInjector) generatedComponent()).inject(UnsafeCasts.<ChatHelpActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
