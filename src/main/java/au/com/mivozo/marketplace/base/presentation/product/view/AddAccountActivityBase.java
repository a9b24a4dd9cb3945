/*
 * Injects the dependencies of an AddAccountActivity through Hilt's ActivityComponentManager. The
 * constructor adds a context-available listener that calls injectOnce. injectOnce casts the lazily
 * built component to AddAccountActivityInjector and passes it this activity. The default
 * view-model factory is wrapped so that Hilt's activity factory sits in front of the superclass
 * factory.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AddAccountActivityBase extends BaseActivity implements GeneratedComponentManager {
    // Generated Component
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so subclasses must be in this package. Injection is left to the context
     * callback because the activity has no context while it is being constructed.
     */
    AddAccountActivityBase() {
        this.registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on componentLock; the field is volatile so a manager built by one
        // thread is fully visible to others that skip the lock.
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
            // The flag is set first, so repeated calls from the listener or a subclass do not
            // inject twice.
            this.injected = true;
            AddAccountActivityInjector injector = (AddAccountActivityInjector) this.generatedComponent();
            // Throws ClassCastException unless the concrete activity is an AddAccountActivity.
            injector.injectAddAccountActivity((AddAccountActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                AddAccountActivityBase.this.injectOnce();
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
