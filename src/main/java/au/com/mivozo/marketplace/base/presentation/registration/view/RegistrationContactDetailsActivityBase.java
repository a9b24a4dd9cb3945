/*
 * Hilt injection base for RegistrationContactDetailsActivity on BaseActivity. Its constructor
 * registers a listener that, once the context is available, casts the lazily created component to
 * ContactDetailsActivityInjector and injects the concrete activity once. The manager is built
 * under a double-checked lock on componentLock. View-model creation is routed through a Hilt
 * factory that delegates to BaseActivity's factory.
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

public abstract class RegistrationContactDetailsActivityBase extends BaseActivity implements
        GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    /**
     * Set in the constructor after super(), so getComponentManager must not run from
     * BaseActivity's constructor while this is null.
     */
    private final Object componentLock;
    private boolean injected = false;

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // A second check inside the lock keeps two threads that both saw null from each
            // creating a manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    // Default constructor.
    RegistrationContactDetailsActivityBase() {
        super();
        componentLock = new Object();
        registerContextListener();
    }

    protected void injectActivity() {
        if (!injected) {
            // Raised before injecting, so only the first callback injects and a thrown injection
            // is not retried.
            injected = true;
            // Hilt Injection.
            ((ContactDetailsActivityInjector) generatedComponent())
                    .injectContactDetailsActivity((RegistrationContactDetailsActivity) UnsafeCasts.unsafeCast(this));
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
