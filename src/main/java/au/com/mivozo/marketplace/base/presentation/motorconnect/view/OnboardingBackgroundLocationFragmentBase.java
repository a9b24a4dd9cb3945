/*
 * Wires Hilt into a BaseFragment2 subclass: each onAttach overload creates, once, a ContextWrapper
 * linking the host context to this fragment and then runs inject, which casts the component from
 * generatedComponent to OnboardingBackgroundLocationFragmentInjector and injects this instance.
 * getContext returns the wrapper instead of the raw context, inflaters are cloned into a
 * fragment-aware wrapper, and the FragmentComponentManager is built lazily behind a lock.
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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class OnboardingBackgroundLocationFragmentBase<T extends BaseViewModel> extends BaseFragment2<T>
    implements GeneratedComponentManager<Object> {

  // Context wrapper returned by getContext() and used for the layout inflater
  private ContextWrapper componentContext;

  // Set from FragmentGetContextFix.isFragmentGetContextFixDisabled(); when true, getContext() returns the wrapper
  // even if the base context is null.
  private boolean contextReady;

  // Lazily created in getComponentManager()
  private volatile FragmentComponentManager componentManager;

  // Guards lazy creation of componentManager
  private final Object componentLock = new Object();

  /**
   * Needed because super.onAttach(Context) dispatches to onAttach(Activity) when an activity hosts
   * the fragment, so inject is reached twice per attach and must run only once.
   */
  private boolean injected = false;

  // Initialize the componentContext if null
  private void initializeComponentContext() {
    if (componentContext == null) {
      // Created only while null, from whatever context is current, and never reset here, so a
      // later attach keeps the first wrapper.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Worked case with the flag false: before attach super.getContext() is null and this returns
    // null; after attach it returns the cached wrapper, not the raw context.
    if (super.getContext() == null && !contextReady) {
      return null;
    }

    initializeComponentContext();
    return componentContext;
  }

  /**
   * @return The component managing Hilt's injection of this Fragment. Note that this returns the
   * componentManager regardless of the componentContext.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Double-checked creation: the volatile read avoids locking once set, and this recheck
        // under the lock prevents a duplicate manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Wrapper first, then injection; if onAttach(Activity) already injected during super.onAttach,
    // this inject returns at once.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone get a context wrapping both the inflater and this
    // fragment, so they can reach the fragment through it.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation") // fragment.onAttach(Activity)
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = componentContext;
    // Fails with IllegalStateException when the existing wrapper belongs to a different activity,
    // for example a retained fragment attached to a recreated activity; with no wrapper yet it
    // always passes.
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");

    initializeComponentContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((OnboardingBackgroundLocationFragmentInjector) generatedComponent())
          .inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
