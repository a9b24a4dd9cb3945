/*
 * Injects the dependencies of an AddSuperannuationActivity through Hilt's
 * ActivityComponentManager. A context-available listener added in the constructor calls
 * injectOnce. injectOnce casts the lazily created component to AddSuperannuationActivityInjector
 * and passes it this activity. getDefaultViewModelProviderFactory puts Hilt's activity factory in
 * front of the superclass factory.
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

public abstract class AddSuperannuationActivityBase extends BaseActivity implements GeneratedComponentManager {
    // Generated Component
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only same-package subclasses can extend this class. Injection happens in
     * the context callback because no context exists while the activity is being constructed.
     */
    AddSuperannuationActivityBase() {
        this.registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // The outer check skips locking after the first creation, and the inner check under
        // componentLock stops concurrent callers from each building a manager.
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
            // Marked before injecting, so repeated calls from the listener or a subclass leave the
            // fields as first injected.
            this.injected = true;
            AddSuperannuationActivityInjector injector = (AddSuperannuationActivityInjector) this.generatedComponent();
            // Throws ClassCastException if the concrete activity is not an
            // AddSuperannuationActivity.
            injector.injectAddSuperannuationActivity((AddSuperannuationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                AddSuperannuationActivityBase.this.injectOnce();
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
