/*
 * Base class that gives a BenefitsFragment its dependencies from a fragment-scoped Hilt component.
 * Either onAttach overload first wraps the base context through injectContext, then calls inject.
 * inject casts the lazily built component to BenefitsFragmentInjector and passes this fragment to
 * it. getContext and onGetLayoutInflater hand out the wrapped context, so lookups made through
 * them lead to the same component.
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

import au.com.mivozo.marketplace.common.application.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBenefitsFragment extends BaseFragment implements GeneratedComponentManager {

    // ContextWrapper is initialized lazily, so we need to make sure to check for nulls.
    private ContextWrapper contextWrapper;

    /**
     * Written only together with contextWrapper. When true, getContext keeps returning the stored
     * wrapper even after the base context has become null.
     */
    private boolean contextInjected;
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void injectContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector runs. As a result, the second onAttach overload,
            // or any later call, does nothing, and a failed injection is not retried.
            injected = true;
            ((BenefitsFragmentInjector) generatedComponent()).injectBenefitsFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // We are calling super here in order to get the base Context.
        if (super.getContext() == null && !contextInjected) {
            // Example: before the first attach, super.getContext() is null and contextInjected is
            // false, so callers get null rather than a wrapper around nothing.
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
        // Cloning into the wrapper means views inflated for this fragment get a context that leads
        // back to this fragment's component, not only the activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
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
        // Fails when a wrapper already exists for a different activity, which happens if the same
        // instance is attached to a new activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained." );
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
