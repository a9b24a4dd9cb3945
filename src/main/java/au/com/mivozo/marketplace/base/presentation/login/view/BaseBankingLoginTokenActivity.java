/*
 * Injects BankingLoginTokenActivity's members from its own activity component once the context is
 * available, through a listener the constructor registers. That listener calls injectOnce, which
 * reaches the component via generatedComponent, creating the component manager lazily, and passes
 * the activity to BankingLoginTokenActivityInjector. Both the lifecycle hook and the instance
 * saver that BankingBaseActivity asks for are answered by getNavigator.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.contract.SavablePresenter;

import au.com.mivozo.marketplace.common.application.LifecycleListener;

import app.receipt.BankingBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseBankingLoginTokenActivity extends BankingBaseActivity
        implements GeneratedComponentManager<Object> {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Starts false; the first injectOnce sets it and no later call resets it.
     */
    private boolean injected = false;

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked inside the lock so only one manager is ever assigned.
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
            injected = true;
            ((BankingLoginTokenActivityInjector) generatedComponent()).injectBankingLoginToken((BankingLoginTokenActivity) UnsafeCasts.unsafeCast(this));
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

    BaseBankingLoginTokenActivity() {
        super();
        registerContextListener();
    }


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory builds its injected ViewModels and hands other classes to the
        // superclass's factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    protected LifecycleListener getLifecycleComponent() {
        // The navigator's type must be assignable to LifecycleListener for this to compile.
        return getNavigator();
    }

    @Override
    protected SavablePresenter getInstanceSaver() {
        // The same getNavigator result must also be a SavablePresenter here.
        return getNavigator();
    }
}
