/*
 * Base for BelleRenActivity that builds one ActivityComponentManager per instance on first use and
 * injects the concrete activity through its component. The constructor registers a context
 * listener, and when a context becomes available the listener calls inject(). inject() gets the
 * component through componentManager() and casts it to BelleRenActivityInjector, so the component
 * must implement that interface or the cast throws. The injected flag limits this to a single
 * pass, however often inject() is called.
 */
package au.com.mivozo.marketplace.banking.belleren.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.LifecycleListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.receipt.BankingBaseActivity;

import app.contract.SavablePresenter;

/**
 * Owns the activity's component and injects BelleRenActivity once. It also routes the
 * lifecycle and instance-saving hooks to one object.
 */
public abstract class Hilt_BelleRenActivity extends BankingBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Declared volatile so a thread that reads it outside the lock sees a fully built manager, not
   * one still being constructed.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_BelleRenActivity() {
    addInjectionListener();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer test skips the lock once the manager exists, and the inner
    // test stops two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable to supply another manager; componentManager() calls it at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The flag is set before the injector runs, so a second call, even one made during injection,
   * returns without injecting again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BelleRenActivityInjector) generatedComponent()).injectBelleRenActivity(
      UnsafeCasts.<BelleRenActivity>unsafeCast(this));
    }
  }

  @Override
  protected LifecycleListener getLifecycleComponent() {
    return getNavigator();
  }

  /**
   * Called from the constructor, so the listener is in place before the activity receives its
   * context and injection runs as soon as one is available.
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
   * The component's activity-level ViewModel factory wraps the factory returned by the superclass,
   * and both are passed to DefaultViewModelFactories.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected SavablePresenter getInstanceSaver() {
    return getNavigator();
  }
}
