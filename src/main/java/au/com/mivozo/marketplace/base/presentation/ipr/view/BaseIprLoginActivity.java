/*
 * Injects an IprLoginActivity's members from its own activity component once the activity's
 * context becomes available. The constructor registers a context listener whose callback calls
 * injectOnce. injectOnce obtains the component through generatedComponent, which builds the
 * component manager on first use, and passes the activity to IprLoginActivityInjector. ViewModels
 * from the default factory go through Hilt's activity factory.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseViewModel;
import au.com.mivozo.marketplace.common.application.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseIprLoginActivity<T extends BaseViewModel> extends BaseActivity2<T>
        implements GeneratedComponentManager {
    /**
     * Volatile, so another thread that reads a non-null manager sees it fully constructed.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock: if two threads passed the outer check, only the
                // first builds a manager.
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
            // Set before injecting. On the first call injection runs; on any later call the flag
            // is already true and nothing happens.
            injected = true;
            ((IprLoginActivityInjector) generatedComponent()).injectIprLoginActivity((IprLoginActivity) UnsafeCasts.unsafeCast(this));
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

    /**
     * Registering in the constructor puts the listener in place before onCreate fires it.
     */
    BaseIprLoginActivity() {
        super();
        registerContextListener();
    }


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

}
