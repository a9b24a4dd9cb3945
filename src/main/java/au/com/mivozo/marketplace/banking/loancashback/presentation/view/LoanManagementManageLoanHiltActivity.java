/*
 * Base activity whose constructor hooks injection of a LoanManagementManageLoanActivity's members
 * onto the moment a context becomes available. inject() runs once per instance. It reads the
 * component through generatedComponent(), which builds the ActivityComponentManager on first call,
 * then casts the component to LoanManagementManageLoanInjector and passes it this activity. The
 * manager field is set once under componentLock and read without the lock after that. The default
 * view-model factory is swapped for one built from this activity and the superclass factory.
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

public abstract class LoanManagementManageLoanHiltActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
    /**
     * Null until the first getComponentManager call, then fixed for the activity's lifetime.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    LoanManagementManageLoanHiltActivity() {
        // Runs during construction, so the listener is registered before any context is attached.
        registerContextListener();
    }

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

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement
            // LoanManagementManageLoanInjector.
            LoanManagementManageLoanInjector injector = (LoanManagementManageLoanInjector) generatedComponent();
            LoanManagementManageLoanActivity host = (LoanManagementManageLoanActivity) UnsafeCasts.unsafeCast(this);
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
        // The superclass factory is passed in as the delegate of the returned factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
