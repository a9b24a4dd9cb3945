/*
 * Base fragment that lazily builds a FragmentComponentManager and injects itself as a
 * ClaimsTabsFragment on first attach. Both onAttach overloads build the context wrapper and then
 * call injectIfNeeded, so injection happens once per instance. getContext and onGetLayoutInflater
 * hand out wrappers bound to this fragment, and the default ViewModel factory is routed through
 * Hilt's fragment factories.
 */
package app.ui.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Guards the one-time creation in getComponentManager; componentManager is volatile so the
   * unlocked first read sees a fully built instance.
   */
  private final Object componentLock;
  private volatile FragmentComponentManager componentManager;
  /**
   * Set before inject is called, so later onAttach calls from either overload skip injection; if
   * inject throws, the flag stays set and no retry happens.
   */
  private boolean injected;
  private ContextWrapper contextWrapper;
  /**
   * Set from the flag check when the wrapper is built; when true, getContext keeps returning that
   * wrapper after the host context becomes null.
   */
  private boolean contextAvailable;

  /**
   * Package-private, so only classes in app.ui.injection can subclass it.
   */
  InjectableFragment() {
    this.componentLock = new Object();
    this.injected = false;
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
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

  private void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      // Built once from the current host context; later calls keep this wrapper even if the host
      // changes.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureContextWrapper so the check compares against a wrapper from an earlier
    // attach; null means this is the first attach.
    ContextWrapper wrapper = this.contextWrapper;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    this.injectIfNeeded();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context wraps the original inflater together with this fragment, so inflated
    // views resolve bindings through this fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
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
    return new FragmentComponentManager(this);
  }

  /**
   * The object from generatedComponent() must implement FragmentInjector and the cast target must be a
   * ClaimsTabsFragment, else ClassCastException.
   */
  protected void injectIfNeeded() {
    if (!this.injected) {
      this.injected = true;
      ((FragmentInjector)this.generatedComponent()).inject((ClaimsTabsFragment)UnsafeCasts.unsafeCast(this));
    }

  }
}
