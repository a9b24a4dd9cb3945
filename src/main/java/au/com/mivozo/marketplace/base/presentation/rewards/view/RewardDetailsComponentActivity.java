/*
 * Adds Hilt wiring to RewardDetailsActivity on top of WebViewActivity. The constructor registers a
 * listener that calls inject() once the activity has a context. inject() gets the generated
 * component through componentManager(), which builds the manager on first use. It casts that
 * component to RewardDetailsInjector and hands over this instance for field injection. The
 * injected flag keeps this to at most once per instance.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.binding2.WebViewActivity;

public abstract class RewardDetailsComponentActivity extends WebViewActivity implements GeneratedComponentManager {
  // Generated Component holders.

  private volatile ActivityComponentManager componentManager;

  /**
   * Lock for componentManager(); the volatile field lets the unlocked first check see a fully
   * built manager.
   */
  private final Object componentManagerLock = new Object();

  // Constructor for Hilt.

  RewardDetailsComponentActivity() {
    super();
    // Field initializers have already run at this point, so injected and the lock exist before the
    // listener is added.
    registerComponentListener();
  }

  // Creates the component manager lazily, once, with double-checked locking.
  public final ActivityComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  /**
   * Injects the RewardDetailsActivity through the generated component, only once.
   */
  protected void inject() {
    // The flag is set before the call, so a later context callback skips injection. The cast
    // throws ClassCastException if this isn't a RewardDetailsActivity.
    if (!injected) {
      injected = true;
      ((RewardDetailsInjector) generatedComponent()).injectRewardDetailsActivity((RewardDetailsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerComponentListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Creates the component manager for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected = false;

  // Wraps the default view model factory.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-aware factory that falls back to the superclass's default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
