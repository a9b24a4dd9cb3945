/*
 * Base activity that injects a ManageLoanActivity's members once a context is attached, by casting
 * the activity's generated component to ManageLoanInjector. The component comes from an
 * ActivityComponentManager that getComponentManager creates once, using double-checked locking on
 * componentLock. The injected flag keeps the injector from being applied twice to one instance.
 * getDefaultViewModelProviderFactory wraps the superclass factory so view models can be obtained
 * through the component.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseViewModel;
import au.com.mivozo.marketplace.common.application.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ManageLoanHiltActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * A plain field, not guarded by componentLock; it only stops inject() from running its body
     * more than once.
     */
    private boolean injected = false;

    ManageLoanHiltActivity() {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check stops a thread that waited on the lock from replacing a
                // manager already built.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ManageLoanInjector injector = (ManageLoanInjector) generatedComponent();
            ManageLoanActivity host = (ManageLoanActivity) UnsafeCasts.unsafeCast(this);
            // Hands the whole activity to the component, which sets its injected fields.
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
        // Protected so a subclass may supply another manager; getComponentManager calls it at most
        // once per instance.
        return new ActivityComponentManager(this);
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is kept as the delegate rather than being discarded.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
