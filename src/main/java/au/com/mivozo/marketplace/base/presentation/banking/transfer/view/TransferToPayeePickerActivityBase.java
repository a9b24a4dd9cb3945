/*
 * Gives TransferToPayeePickerActivity Hilt injection on top of BaseActivity. A listener registered
 * in the constructor calls injectIfNeeded when the context becomes available. That method injects
 * once through the activity component, fetched from the manager that getComponentManager builds
 * lazily. getDefaultViewModelProviderFactory wraps the inherited factory in Hilt's.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


public abstract class TransferToPayeePickerActivityBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Lazily set; volatile so it can be read outside componentLock without seeing a partial
     * object.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, so only the first injectIfNeeded call reaches the component.
     */
    private boolean injected = false;

    /**
     * Package-private constructor that installs the context listener before any lifecycle
     * callback.
     */
    TransferToPayeePickerActivityBase() {
        setUpContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check inside the lock ensures a single manager when two threads race.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((TransferToPayeePickerActivityInjector) generatedComponent()).injectTransferToPayeePickerActivity(
                    UnsafeCasts.<TransferToPayeePickerActivity>unsafeCast(this));
        }
    }

    private void setUpContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(@androidx.annotation.NonNull Context context) {
                    injectIfNeeded();
                }
            });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
