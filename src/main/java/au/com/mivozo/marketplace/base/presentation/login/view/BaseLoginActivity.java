/*
 * Injects LoginActivity's members from its own activity component as soon as the activity's
 * context is available. The constructor registers a context listener whose callback runs
 * injectOnce. That method gets the component from generatedComponent, which builds the component
 * manager on first use, and calls LoginActivitySubcomponent.inject with the activity. The default
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseLoginActivity extends BaseActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Assigned once, inside the lock; volatile publishes it fully built to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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
            // Set before injecting, so a call made during injection, or after it failed, skips it.
            injected = true;
            ((LoginActivitySubcomponent) generatedComponent()).inject((LoginActivity) UnsafeCasts.unsafeCast(this));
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


    BaseLoginActivity() {
        super();
        // Added in the constructor so the listener exists before onCreate dispatches it.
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

    /**
     * Invoked only by getComponentManager under the lock, at most once per instance.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }
}
