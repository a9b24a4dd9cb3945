/*
 * Injects the dependencies of a PinSetupActivity through Hilt's ActivityComponentManager. When the
 * activity's context becomes available, the listener registered in the constructor runs
 * injectOnce. injectOnce casts the lazily created component to PinSetupActivityInjector and
 * injects this activity. getDefaultViewModelProviderFactory wraps the superclass factory with
 * Hilt's activity factory.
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

public abstract class PinSetupActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    // Generated Component
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private constructor, so only same-package subclasses can extend this class.
     * Injection is deferred to the context callback because no context exists during construction.
     */
    PinSetupActivityBase() {
        this.registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // The first check avoids locking once a manager exists, and the second check inside the
        // lock keeps concurrent first calls from building two managers.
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
            // Marked before injecting, so later calls return at once and the activity is injected
            // a single time.
            this.injected = true;
            PinSetupActivityInjector injector = (PinSetupActivityInjector) this.generatedComponent();
            // The cast fails with ClassCastException if the concrete activity is not a
            // PinSetupActivity.
            injector.injectPinSetupActivity((PinSetupActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PinSetupActivityBase.this.injectOnce();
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
