/*
 * Adds Hilt injection and a component-aware context to a BaseFragment2 subclass: onAttach wraps
 * the host context in a ContextWrapper bound to this fragment and injects once through the
 * component cast to MoreInfoFragmentSubcomponent, getContext hands out that wrapper, and
 * onGetLayoutInflater clones the inflater into a similar wrapper. The FragmentComponentManager
 * behind generatedComponent is created lazily, and onAttach(Activity) also checks that a re-attach
 * targets the same activity.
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

public abstract class MoreInfoFragmentBase<T extends BaseViewModel> extends BaseFragment2<T>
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
   * Both onAttach overloads call inject, and the framework's onAttach(Context) also invokes
   * onAttach(Activity) when an activity hosts the fragment, so this flag keeps injection to one
   * run per fragment.
   */
  private boolean injected = false;

  // Initialize the componentContext if null
  private void initializeComponentContext() {
    if (componentContext == null) {
      // Built from the context current at the first call and kept afterwards; later attaches reuse
      // this wrapper, which is why onAttach(Activity) compares activities.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With the flag false, a fragment without a host context gets null: before onAttach getContext
    // returns null, after it the same cached wrapper every time.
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
    // Builds the wrapper before injecting; this inject returns at once if onAttach(Activity)
    // already ran it during super.onAttach.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context wraps the inflater together with this fragment, so views inflated
    // through it can find the fragment through their context.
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
    // Throws IllegalStateException if a wrapper already exists for another activity, as when a
    // retained fragment is re-attached to a recreated activity; a first attach, with no wrapper
    // yet, always passes.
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
      ((MoreInfoFragmentSubcomponent) generatedComponent())
          .inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Fragment-scoped Hilt factory, with the inherited factory as fallback.
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
