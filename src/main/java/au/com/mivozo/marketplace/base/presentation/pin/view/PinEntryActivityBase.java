/*
 * Injects the dependencies of a PinLoginActivity through Hilt's ActivityComponentManager. The
 * constructor registers a context-available listener that calls injectOnce. injectOnce casts the
 * lazily built activity component to PinEntryActivityInjector and passes it this activity. The
 * default view-model factory is also wrapped by Hilt's activity factory.
 */
package au.com.mivozo.marketplace.base.presentation.pin.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PinEntryActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    // Generated Component
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package. Injection waits for the context
     * callback because an activity has no context while it is being constructed.
     */
    PinEntryActivityBase() {
        this.registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: once the volatile field is set, later calls skip the lock, and
        // the inner check stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected void injectOnce() {
        if (!this.injected) {
            // The flag is set before injecting, so any repeat call, from the listener or from a
            // subclass, does nothing.
            this.injected = true;
            PinEntryActivityInjector injector = (PinEntryActivityInjector) this.generatedComponent();
            // Throws ClassCastException unless the concrete activity is a PinLoginActivity.
            injector.injectPinEntryActivity((PinLoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PinEntryActivityBase.this.injectOnce();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
