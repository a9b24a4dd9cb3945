/*
 * Connects TransactionsActivity to Hilt. The constructor registers a listener that injects the
 * activity's fields through the activity component once the activity has a context.
 * getComponentManager builds that component's manager lazily, on first use. The object returned by
 * getNavigator() backs both BankingBaseActivity hooks, as lifecycle component and as instance
 * saver. The default ViewModel factory is wrapped so Hilt can supply view models.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactions.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.LifecycleListener;

import app.receipt.BankingBaseActivity;

import app.contract.SavablePresenter;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class TransactionsActivityBase extends BankingBaseActivity implements GeneratedComponentManager {
    /**
     * Null until the first getComponentManager call; volatile so the unlocked null check only ever
     * sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the inject call, so the first injectIfNeeded injects and every later call returns
     * at once.
     */
    private boolean injected = false;

    TransactionsActivityBase() {
        // Registered in the constructor so the listener is in place before onCreate dispatches
        // context availability.
        setUpContextListener();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock so that two threads which both saw null do not
                // build two managers.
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
            ((TransactionsActivityInjector) generatedComponent()).injectTransactionsActivity(
                    (TransactionsActivity) UnsafeCasts.unsafeCast(this));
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

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }
}
