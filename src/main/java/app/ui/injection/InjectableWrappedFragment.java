/*
 * BaseClaimsFragment subclass that wires itself into a Hilt component and injects itself as a
 * ClosedClaimsFragment through ViewInjector. The FragmentComponentManager is made lazily under a
 * lock, the context wrapper is made on first attach or first context request, and injectIfNeeded
 * runs at the end of each onAttach overload but injects only once. getContext, the layout inflater
 * and the default ViewModel factory are all routed through Hilt's fragment helpers.
 */
package app.ui.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableWrappedFragment extends BaseClaimsFragment implements GeneratedComponentManager<Object> {

  /**
   * Lock used only while componentManager is still null; after that the volatile read alone
   * returns the manager.
   */
  private final Object componentLock;
  private volatile FragmentComponentManager componentManager;
  /**
   * Becomes true just before inject, so a second onAttach call, from either overload, skips
   * injection; an exception from inject leaves it true.
   */
  private boolean injected;
  private ContextWrapper contextWrapper;
  /**
   * Taken from the flag check at wrapper creation; when true, getContext still returns the old
   * wrapper once the host context is gone.
   */
  private boolean contextAvailable;

  public InjectableWrappedFragment() {
    this.componentLock = new Object();
    this.injected = false;
  }

  public final FragmentComponentManager getComponentManager() {
    // Lazily created once, guarded by double-checked locking.
    if (this.componentManager == null) {
      synchronized(this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }

    return this.componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    // Overridable hook, invoked at most once per instance by getComponentManager's locked null
    // check.
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  private void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      // Made from whatever host context exists at first call and kept for the instance's lifetime;
      // later host changes do not rebuild it.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  /**
   * The object from generatedComponent() must implement ViewInjector and the cast target must be a
   * ClosedClaimsFragment, else ClassCastException.
   */
  protected void injectIfNeeded() {
    if (!this.injected) {
      // Flag goes up before the cast and inject, so a re-attach never injects twice and a throwing
      // inject is not repeated.
      this.injected = true;
      ((ViewInjector)this.generatedComponent()).inject((
          ClosedClaimsFragment)UnsafeCasts.unsafeCast(this));
    }

  }

  @Override
  public Context getContext() {
    // Without a host context, a wrapper is only handed out when the flag allows it.
    if (super.getContext() == null && !this.contextAvailable) {
      return null;
    } else {
      this.ensureContextWrapper();
      return this.contextWrapper;
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    this.injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the parent inflater's context with this fragment so views it inflates resolve bindings
    // from this fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Snapshot taken before ensureContextWrapper; null means first attach, otherwise it holds the
    // wrapper from a previous attach.
    ContextWrapper wrapper = this.contextWrapper;
    // Throws IllegalStateException when the stored wrapper belongs to a different activity than
    // the one now attaching.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    this.injectIfNeeded();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
