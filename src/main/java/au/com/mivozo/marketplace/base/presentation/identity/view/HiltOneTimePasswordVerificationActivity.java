/*
 * Base class that supplies a OneTimePasswordVerificationActivity's fields from an activity-scoped
 * Hilt component. The constructor registers a context-available listener whose callback calls
 * inject. inject casts the component from the lazily created ActivityComponentManager to
 * OneTimePasswordVerificationActivityInjector and passes this instance to it. generatedComponent
 * uses the same manager, and the ViewModel factory is wrapped through DefaultViewModelFactories.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltOneTimePasswordVerificationActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it. Registering at
     * construction guarantees the listener is attached before the context becomes available.
     */
    HiltOneTimePasswordVerificationActivity() {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // Only a caller that sees null takes componentManagerLock. The recheck under the lock
        // stops two threads from both building a manager, and volatile publishes the result.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set first, so any later call returns without injecting, and a failed
        // injection is not repeated.
        if (!injected) {
            injected = true;
            ((OneTimePasswordVerificationActivityInjector) generatedComponent()).injectOneTimePasswordVerificationActivity((OneTimePasswordVerificationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // Members are injected as soon as a context is available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }



    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }



    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
