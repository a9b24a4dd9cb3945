/*
 * Base activity that injects a PayToLinkedAccountAndPayIdActivity's members once a context is
 * available. The constructor adds the listener that triggers inject(). inject() runs once per
 * instance, casting the generated component to PayToLinkedAccountAndPayIdInjector and handing it
 * this activity. The component is reached through an ActivityComponentManager that
 * getComponentManager builds on first call, using double-checked locking. The default view-model
 * factory is replaced by one that wraps the superclass factory.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseViewModel;
import au.com.mivozo.marketplace.common.application.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class PayToLinkedAccountAndPayIdHiltActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
    /**
     * Volatile so the read outside the lock sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Prevents a second injection into the same instance.
     */
    private boolean injected = false;

    PayToLinkedAccountAndPayIdHiltActivity() {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // At most one manager per activity; later calls return this one.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            PayToLinkedAccountAndPayIdInjector injector = (PayToLinkedAccountAndPayIdInjector) generatedComponent();
            // The cast works only when the runtime object is a PayToLinkedAccountAndPayIdActivity.
            PayToLinkedAccountAndPayIdActivity host = (PayToLinkedAccountAndPayIdActivity) UnsafeCasts.unsafeCast(this);
            injector.inject(host);
        }
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is attached.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory on as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
