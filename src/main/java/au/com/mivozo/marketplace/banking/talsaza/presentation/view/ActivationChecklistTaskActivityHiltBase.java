/*
 * A base activity that injects ActivationChecklistTaskActivity dependencies through a lazily built
 * Hilt activity component. The constructor registers a context-available listener. When the
 * context arrives, inject gets the component from the component manager, which is created once
 * under a lock, and injects this activity. A flag makes injection run only once. ViewModel factory
 * lookups go through Hilt's default activity factory.
 */
package au.com.mivozo.marketplace.banking.talsaza.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects {@link ActivationChecklistTaskActivity} through its generated component.
 */

public abstract class ActivationChecklistTaskActivityHiltBase extends BaseActivity implements GeneratedComponentManager<Object> {
    // Generated component holder.
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    // Lock used for thread-safe component manager initialization.
    private final Object componentLock = new Object();

    // Track whether injection has occurred.
    private boolean injected = false;

    /**
     * Registering the listener here makes injection run as soon as a context becomes available,
     * without the subclass calling inject itself.
     */
    ActivationChecklistTaskActivityHiltBase() {
        setupContextListener();
    }

    // Lazily creates the component manager using double-checked locking.

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The volatile field lets the unlocked first check see a fully built manager, and the
        // second check under the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

   /**
    * Subclasses may override this to supply another manager; getComponentManager calls it at most
    * once per activity.
    */
   protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    // Injects this activity once through the generated component.
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so any later call, including one made again during
            // injection, does nothing.
            injected = true;
            ((ActivationChecklistTaskActivityComponent) generatedComponent())
                    .inject((ActivationChecklistTaskActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // Injects as soon as a context is available.
    private void setupContextListener() {
        // The callback runs inject on this outer activity, not on the listener object.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ActivationChecklistTaskActivityHiltBase.this.inject();
            }
        });
    }


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory, keeping the superclass one as
        // the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
