/*
 * Base activity that injects a PayToDetailsActivity's members when a context is first attached.
 * The constructor registers the listener. inject() takes the component from generatedComponent(),
 * which relies on a manager that is created lazily and only once. It then casts the component to
 * PayToDetailsInjector and passes it this activity. A boolean flag stops injection from repeating,
 * and the default view-model factory is wrapped so view models can be obtained through the
 * component.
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

public abstract class PayToDetailsHiltActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
    /**
     * Read without the lock on the fast path, hence volatile.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set first, so the injector is never applied twice to one instance.
     */
    private boolean injected = false;

    PayToDetailsHiltActivity() {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Created only if still null after the lock is acquired.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the component implements PayToDetailsInjector.
            PayToDetailsInjector injector = (PayToDetailsInjector) generatedComponent();
            PayToDetailsActivity host = (PayToDetailsActivity) UnsafeCasts.unsafeCast(this);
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
        // The superclass factory becomes the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
