/*
 * Supplies fragment subclasses with a wrapped context, a lazily created FragmentComponentManager
 * and a single injection run. Both onAttach overloads call the superclass first, then create the
 * context wrapper if there is none and call injectIfNeeded. That call casts the component from
 * generatedComponent to OptOutPolicyAssociationFragmentInjector and passes this object as an
 * OptOutPolicyAssociationMotorConnectFragment. Afterwards getContext and onGetLayoutInflater
 * return wrapped contexts.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseFragment2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base fragment that wraps its context for Hilt and injects the fragment once when attached.
 */
public abstract class OptOutPolicyAssociationFragmentBase<T extends BaseViewModel> extends BaseFragment2<T>
    implements GeneratedComponentManager<Object> {
  // Generated component reference.
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  /**
   * Held only while componentManager is built for the first time.
   */
  private final Object componentLock = new Object();

  // Boolean that ensures the fragment is injected only once.
  private boolean injected = false;

  // Hilt fragment context.
  private ContextWrapper baseContext;
  /**
   * Written once, when the wrapper is created, from the library flag call; read by getContext.
   */
  private boolean isHiltContext;

  private void ensureContextWrapper() {
    if (baseContext == null) {
      baseContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(),
          this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only with no superclass context and the flag false, as before the first attach;
    // otherwise it returns the wrapper, creating it if needed.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    } else {
      ensureContextWrapper();
      return baseContext;
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The recheck inside the lock keeps concurrent first callers from each running
        // createComponentManager; volatile makes the result visible.
        if (componentManager == null) {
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
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // When both attach overloads run, the second wrapper and injection calls are no-ops.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clone the inflater so views are inflated with the fragment's wrapped context.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNeeded() {
    // Setting the flag first means an inject that throws is never tried again.
    if (!injected) {
      injected = true;
      ((OptOutPolicyAssociationFragmentInjector) generatedComponent()).inject(UnsafeCasts.<OptOutPolicyAssociationMotorConnectFragment>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on a first attach, where baseContext is null; later attaches must come from the same
    // activity, or the check fails.
    Preconditions.checkState(
        baseContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // DefaultViewModelFactories receives the superclass factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
