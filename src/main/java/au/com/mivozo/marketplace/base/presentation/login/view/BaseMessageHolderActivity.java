/*
 * Supplies MessageHolderActivity's members from a per-instance activity component when the
 * activity's context becomes available. Its constructor registers a listener that calls
 * injectOnce. injectOnce takes the component from generatedComponent, created lazily through the
 * component manager, and injects via MessageHolderActivitySubcomponent. A boolean flag limits this
 * to one injection, and ViewModels from the default factory go through Hilt's activity factory.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseMessageHolderActivity extends BaseActivity implements
        GeneratedComponentManager {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Never reset once true, so injection happens on the first injectOnce call only.
     */
    private boolean injected = false;

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Runs only if the manager is still null after taking the lock, so concurrent
                    // callers share one manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Injects the activity's members once, through its generated component.
    protected void injectOnce() {
        if (!injected) {
            // The component must implement MessageHolderActivitySubcomponent and this must be a
            // MessageHolderActivity, or a ClassCastException follows.
            injected = true;
            ((MessageHolderActivitySubcomponent) generatedComponent()).inject((MessageHolderActivity) UnsafeCasts.unsafeCast(this));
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

    BaseMessageHolderActivity() {
        super();
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        // Delegates each call, so the first one also creates the manager.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }


}
