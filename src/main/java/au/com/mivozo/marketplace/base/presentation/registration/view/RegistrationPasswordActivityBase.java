/*
 * Base class that attaches Hilt injection to RegistrationPasswordActivity. The constructor
 * registers a context-available listener. The listener's injectActivity takes the component from
 * the lazily created manager, casts it to RegistrationPasswordActivityInjector and injects the
 * activity once. The default view-model factory is replaced by Hilt's activity factory, with
 * BaseActivity's factory as its delegate.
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

public abstract class RegistrationPasswordActivityBase extends BaseActivity implements
        GeneratedComponentManager<Object> {
    // Hilt component manager for this activity,
    // created lazily.
    private volatile ActivityComponentManager componentManager;

    /**
     * Assigned after super() in the constructor, so it is null for the whole of BaseActivity's
     * constructor, and a getComponentManager call from there would throw NullPointerException.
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
    RegistrationPasswordActivityBase() {
        super();
        componentLock = new Object();
        registerContextListener();
    }

    protected void injectActivity() {
        if (!injected) {
            // Set before the call, so later context callbacks skip injection even when the first
            // attempt failed.
            injected = true;
            // Hilt Injection.
            ((RegistrationPasswordActivityInjector) generatedComponent())
                    .injectRegistrationPasswordActivity((RegistrationPasswordActivity) UnsafeCasts.unsafeCast(this));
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
        // View models bound in the Hilt component are built by the wrapping factory, and others go
        // to the superclass factory passed in here.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
