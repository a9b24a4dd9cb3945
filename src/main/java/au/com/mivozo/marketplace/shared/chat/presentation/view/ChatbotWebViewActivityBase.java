/*
 * Base for ChatbotWebViewActivity that adds Hilt injection on top of WebViewActivity. A lazily
 * created ActivityComponentManager supplies generatedComponent(). The constructor registers a
 * listener that calls inject() when a Context first becomes available. The injected flag keeps
 * injection to a single pass. The default ViewModel factory is wrapped so Hilt can provide
 * ViewModels.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.binding2.WebViewActivity;

public abstract class ChatbotWebViewActivityBase extends WebViewActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * The volatile read avoids locking once the manager exists, and the re-check under the lock
   * prevents two managers being created by racing threads.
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

  ChatbotWebViewActivityBase() {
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
    // Setting the flag first makes every later call a no-op.
    if (!injected) {
      injected = true;
      ((ChatbotWebViewActivityInjector) generatedComponent()).inject(UnsafeCasts.<ChatbotWebViewActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
