/*
 * Base class that fills a ConnectBankingActivity's fields from an activity-scoped Hilt component.
 * A listener registered in the constructor calls inject once a context is available. inject
 * fetches the component from the lazily built ActivityComponentManager, casts it to
 * ConnectBankingActivityInjector and passes this instance in. generatedComponent and the ViewModel
 * factory go through the same manager and DefaultViewModelFactories.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltConnectBankingActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it. Because the listener is
     * registered during construction, it is in place before any context arrives.
     */
    HiltConnectBankingActivity() {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // Only the first caller to find the field null creates the manager under the lock; the
        // volatile field lets the others see it without locking.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before injecting, so repeated callbacks do nothing and an injection that
        // throws is not retried.
        if (!injected) {
            injected = true;
            ((ConnectBankingActivityInjector) generatedComponent()).injectConnectBankingActivity((ConnectBankingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // Members are injected as soon as a context is available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }



    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }



    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
