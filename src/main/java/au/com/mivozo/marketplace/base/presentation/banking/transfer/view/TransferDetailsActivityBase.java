/*
 * Supplies Hilt injection for TransferDetailsActivity. A listener added in the constructor runs
 * injectIfNeeded once a context is available. injectIfNeeded reaches the activity component
 * through getComponentManager, which creates the manager lazily, and injects the activity once.
 * getNavigator() serves as both the LifecycleListener and the SavablePresenter that
 * BankingBaseActivity requests. The ViewModel provider factory is wrapped by Hilt's activity
 * factory.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.LifecycleListener;

import app.receipt.BankingBaseActivity;

import app.contract.SavablePresenter;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


public abstract class TransferDetailsActivityBase extends BankingBaseActivity implements GeneratedComponentManager {
    /**
     * Built on demand by getComponentManager; volatile so the unlocked fast path never sees a
     * half-constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the component is asked to inject, so each instance is injected at most once even
     * if injectIfNeeded is called again.
     */
    private boolean injected = false;

    /**
     * Adds the context listener at construction so injection runs early in onCreate, before
     * subclass code that needs the injected fields.
     */
    TransferDetailsActivityBase() {
        setUpContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Double-checked locking: this repeat check inside the lock prevents a second
                // manager when two threads race past the outer check.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((TransferDetailsActivityInjector) generatedComponent()).injectTransferDetailsActivity(
                    UnsafeCasts.<TransferDetailsActivity>unsafeCast(this));
        }
    }

    private void setUpContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(@androidx.annotation.NonNull Context context) {
                    injectIfNeeded();
                }
            });
    }

    @Override
    protected LifecycleListener getLifecycleComponent() {
        return getNavigator();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected SavablePresenter getInstanceSaver() {
        return getNavigator();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
