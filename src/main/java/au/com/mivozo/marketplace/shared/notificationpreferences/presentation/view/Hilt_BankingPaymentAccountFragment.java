/*
 * Connects a BankingPaymentAccountFragment to Hilt. On the first onAttach it wraps the host
 * context, then casts the lazily built fragment component to BankingPaymentAccountFragmentInjector
 * and injects the subclass exactly once. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so lookups and inflated views reach the fragment's component, and the default
 * ViewModel factory is routed through Hilt. The component manager is created at most once under a
 * lock, while the wrapper and the injected flag are plain fields set from lifecycle callbacks.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view;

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

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BankingPaymentAccountFragment<T extends BaseViewModel> extends BaseFragment2<T> implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Read only when the wrapper is first built; when true, getContext keeps returning the wrapper
   * after the fragment has detached.
   */
  private boolean getContextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach super.getContext() is null, and unless the fix is disabled this returns null
    // instead of the old wrapper.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  /**
   * @return The component managing the injection of this instance.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock once the manager
    // exists.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Non-Synchronized method
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context lets views inflated by this fragment reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Make sure context wrapper is valid.
    ContextWrapper wrappedActivity = contextWrapper;
    // A wrapper built for a different activity means the fragment survived a host change, and the
    // precondition below throws in that case.
    boolean isAttached = wrappedActivity == null
        || FragmentComponentManager.findActivity(wrappedActivity) == activity;
    Preconditions.checkState(isAttached,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a second onAttach call does not inject again.
      injected = true;
      BankingPaymentAccountFragmentInjector injector = (BankingPaymentAccountFragmentInjector)generatedComponent();
      injector.inject(UnsafeCasts.<BankingPaymentAccountFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so ViewModels requested by this fragment can be built by Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
