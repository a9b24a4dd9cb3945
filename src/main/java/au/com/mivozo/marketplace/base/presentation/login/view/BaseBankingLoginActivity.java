/*
 * Wires BankingLoginActivity's members in from a per-instance activity component when the
 * activity's context becomes available. The constructor adds a context listener, and the listener
 * calls injectOnce. injectOnce gets the component from generatedComponent, which creates the
 * component manager on first use, then passes the activity to BankingLoginActivityInjector. It
 * also wraps the default ViewModel factory in Hilt's and answers SaveStateActivity's lifecycle
 * hook with the instance saver.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.LifecycleListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ui.base.SaveStateActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseBankingLoginActivity extends SaveStateActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Written only inside the lock; volatile makes the finished manager visible to every thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second null check stops two racing threads from each creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Injects the activity's members once, through its generated component.
    protected void injectOnce() {
        if (!injected) {
            // Flipped before the inject call, so even a throwing injection is not attempted again.
            injected = true;
            ((BankingLoginActivityInjector) generatedComponent()).injectBankingLogin((BankingLoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    BaseBankingLoginActivity() {
        super();
        registerContextListener();
    }


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }



    @Override
    protected LifecycleListener getLifecycleComponent() {
        // Delegates to getInstanceSaver, so overriding that method also changes this result.
        return getInstanceSaver();
    }

}
