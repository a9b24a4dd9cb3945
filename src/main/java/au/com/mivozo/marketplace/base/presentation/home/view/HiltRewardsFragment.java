/*
 * Base class, generic over the screen's BaseViewModel type, that supplies a RewardsFragment's
 * fields from a fragment-scoped Hilt component. Attaching wraps the base context once through
 * injectContext, then runs inject. inject casts the lazily built component to
 * RewardsFragmentInjector and passes this fragment to it. getContext returns the wrapped context,
 * and onGetLayoutInflater clones into it. The injected flag and the null check on contextWrapper
 * limit each step to one run per instance.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseMenuFragment;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltRewardsFragment<T extends BaseViewModel> extends BaseMenuFragment<T> implements GeneratedComponentManager {

    // ContextWrapper is initialized lazily, so we need to make sure to check for nulls.
    private ContextWrapper contextWrapper;

    /**
     * Only written alongside contextWrapper. A true value makes getContext return the stored
     * wrapper even once the base context is null again.
     */
    private boolean contextInjected;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void injectContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The value comes from the FragmentGetContextFix flag read against the base context at
            // the moment the wrapper is first built.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!injected) {
            // Flipped before injecting, so whichever onAttach overload runs second skips
            // injection, and an injection that throws is never retried.
            injected = true;
            ((RewardsFragmentInjector) generatedComponent()).injectRewardsFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // We are calling super here in order to get the base Context.
        if (super.getContext() == null && !contextInjected) {
            // Example: called before attach, super.getContext() is null and contextInjected is
            // false, so this returns null instead of building a wrapper.
            return null;
        } else {
            injectContext();
            return contextWrapper;
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The first check runs without the lock. The volatile read plus the second check under
        // componentManagerLock mean racing callers create only one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws if a wrapper already exists for another activity, which happens when the same
        // fragment instance is attached to a new activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContext();
        inject();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the delegate that DefaultViewModelFactories wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
