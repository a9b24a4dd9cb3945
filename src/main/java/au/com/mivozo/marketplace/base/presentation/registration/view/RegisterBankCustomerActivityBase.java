/*
 * Wires Hilt injection into RegisterBankCustomerActivity, which must extend this BaseActivity
 * subclass. The constructor registers a listener. Once the activity's context is available,
 * injectActivity gets the activity component from getComponentManager, casts it to
 * RegisterBankCustomerActivityInjector and passes in the concrete activity a single time. The
 * manager is created lazily under a double-checked lock, and the view-model factory is wrapped by
 * Hilt so that view models come from the same component.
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

public abstract class RegisterBankCustomerActivityBase extends BaseActivity implements
        GeneratedComponentManager<Object> {
    // Hilt component manager for this activity, created lazily.
    private volatile ActivityComponentManager componentManager;

    /**
     * Monitor for building the manager. It is assigned only after super() returns, so a
     * getComponentManager call reached from a superclass constructor would lock on null and throw
     * NullPointerException.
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
    RegisterBankCustomerActivityBase() {
        super();
        componentLock = new Object();
        registerContextListener();
    }

    protected void injectActivity() {
        if (!injected) {
            // Raised before the injection call, so a repeated context callback or a re-entrant
            // call does nothing. An injection that throws is not retried.
            injected = true;
            // Hilt Injection.
            ((RegisterBankCustomerActivityInjector) generatedComponent())
                    .injectRegisterBankCustomerActivity((RegisterBankCustomerActivity) UnsafeCasts.unsafeCast(this));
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
