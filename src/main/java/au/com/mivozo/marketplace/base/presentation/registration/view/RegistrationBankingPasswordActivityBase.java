/*
 * Base class that gives RegistrationBankingPasswordActivity Hilt injection. The constructor
 * registers a context-available listener whose injectActivity casts the component to
 * BankingPasswordActivityInjector and injects the activity, at most once. The component comes from
 * an ActivityComponentManager built lazily under a double-checked lock. View models are created
 * through a Hilt factory that wraps the superclass one.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class RegistrationBankingPasswordActivityBase extends BaseActivity implements
        GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    /**
     * Created by a field initialiser, which runs only after super() returns, so it is null if
     * BaseActivity's constructor reaches getComponentManager.
     */
    private final Object componentLock = new Object();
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
    RegistrationBankingPasswordActivityBase() {
        super();
        registerContextListener();
    }

    protected void injectActivity() {
        if (!injected) {
            // Marked done before the call, so repeated context callbacks never inject twice.
            injected = true;
            // Hilt Injection.
            ((BankingPasswordActivityInjector) generatedComponent())
                    .injectBankingPasswordActivity((RegistrationBankingPasswordActivity) UnsafeCasts.unsafeCast(this));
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
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called at most once per instance, inside getComponentManager's lock. An override must not
     * call getComponentManager, because the lock is reentrant and the field is still null, so that
     * would recurse until the stack overflows.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

}
