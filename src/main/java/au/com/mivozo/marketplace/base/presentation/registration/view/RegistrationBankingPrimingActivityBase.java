/*
 * Base class that adds Hilt injection to RegistrationBankingPrimingActivity. A listener added in
 * the constructor calls injectActivity once the activity's context exists. That call casts the
 * component held by the lazily built manager to BankingPrimingActivityInjector and injects the
 * activity a single time. Default view models are created through Hilt's activity factory, which
 * wraps the one from BaseActivity.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RegistrationBankingPrimingActivityBase extends BaseActivity implements
        GeneratedComponentManager<Object> {
    // Hilt component manager for this activity, created lazily.
    private volatile ActivityComponentManager componentManager;

    /**
     * Monitor for the one-time manager creation. It is set in the constructor after super(), so it
     * is null during BaseActivity's constructor.
     */
    private final Object componentLock;
    private boolean injected = false;

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    // Default constructor.
    RegistrationBankingPrimingActivityBase() {
        super();
        componentLock = new Object();
        registerContextListener();
    }

    protected void injectActivity() {
        if (!injected) {
            // Set ahead of the injection so a second callback, or a re-entrant call during
            // injection, returns without injecting.
            injected = true;
            // Hilt Injection.
            ((BankingPrimingActivityInjector) generatedComponent())
                    .injectBankingPrimingActivity((RegistrationBankingPrimingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // OnContextAvailableListener implementation.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // Final, so subclasses cannot replace the component. Each call goes through
        // getComponentManager, which creates the manager on first use.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
