/*
 * Hilt injection base for MotorConnectFragment, extending Fragment directly. Either onAttach
 * overload first ensures a context wrapper tied to this fragment, then injects once through the
 * component cast to MotorConnectFragmentInjector. The wrapper is what getContext returns, and the
 * layout inflater is cloned onto a similar wrapper. The component manager is built lazily with
 * double-checked locking, and view models default to Hilt's fragment factory.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class MotorConnectFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Created once on first need and then kept. onAttach(Activity) compares its activity with this
   * wrapper's activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Stores FragmentGetContextFix's disabled flag, read alongside wrapper creation. When true, the
   * wrapper is returned even after detach.
   */
  private boolean hasBaseContext;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  MotorConnectFragmentBase() {
  }

  /**
   * Passes the layout resource to Fragment's constructor, so Fragment inflates that layout as the
   * default view.
   */
  MotorConnectFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hasBaseContext) {
      // Returns null while detached unless the flag is set. The flag is still false before the
      // first wrapper is created.
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          // The inner check under the lock prevents a second manager when threads race on first
          // use.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag goes up first, so the second onAttach overload returns without injecting.
      injected = true;
      ((MotorConnectFragmentInjector) generatedComponent()).inject((MotorConnectFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be attached again to a different activity.
    ContextWrapper wrapper = contextWrapper;
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // The wrapper exists before injection runs.
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the inflater's context wrapped and tied to this fragment.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps super's factory, which handles any view model Hilt does not provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
