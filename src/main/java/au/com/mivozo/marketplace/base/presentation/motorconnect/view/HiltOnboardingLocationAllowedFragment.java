/*
 * Abstract base that brings an onboarding fragment into Hilt during attach. Either onAttach
 * overload wraps the host context once. It then injects the concrete
 * OnboardingLocationAllowedFragment through OnboardingLocationAllowedFragmentSubcomponent, cast
 * from a lazily built component manager's component. getContext returns the wrapper, cloned layout
 * inflaters use it, and the default view-model factory is wrapped for Hilt.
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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltOnboardingLocationAllowedFragment<T extends BaseViewModel> extends BaseFragment2<T> implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private boolean contextChecked;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * The body runs only while no wrapper exists, so the first attach fixes both the wrapper and the
   * flag for this instance.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach while the context fix is active, this returns null. With the
    // fix disabled, the cached wrapper is still returned after detach.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field, so concurrent first calls create only one
    // manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Injects this fragment through the generated component, only on the first call.
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so the second onAttach overload skips injection, and an injection
      // that throws is never retried.
      injected = true;
      ((OnboardingLocationAllowedFragmentSubcomponent) generatedComponent()).inject(UnsafeCasts.<OnboardingLocationAllowedFragment>unsafeCast(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException if an existing wrapper belongs to a different activity, meaning
    // this instance was reattached to a new host.
    Preconditions.checkState(
        contextWrapper == null ||  FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
