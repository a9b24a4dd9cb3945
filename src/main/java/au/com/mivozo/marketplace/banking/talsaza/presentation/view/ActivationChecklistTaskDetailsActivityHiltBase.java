/*
 * A base activity built on WebViewActivity that injects ActivationChecklistTaskDetailsActivity
 * dependencies. The constructor registers a context-available listener. The listener calls inject,
 * which asks the lazily created component manager for the generated component and injects this
 * activity once. ViewModel factory lookups are routed through Hilt's default activity factory.
 */
package au.com.mivozo.marketplace.banking.talsaza.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.binding2.WebViewActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects {@link ActivationChecklistTaskDetailsActivity} through its generated component.
 */

public abstract class ActivationChecklistTaskDetailsActivityHiltBase extends WebViewActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked read in getComponentManager sees a manager only after it is fully
     * built.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Guards creation of componentManager so only one manager is built.
     */
    private final Object componentLock = new Object();
    /**
     * Set on the first inject call, so later context callbacks do not inject again.
     */
    private boolean injected = false;

    ActivationChecklistTaskDetailsActivityHiltBase() {
        setupContextListener();
    }

    /**
     * Double-checked: the second null test inside the lock stops a thread that waited on the lock
     * from replacing a manager another thread just created.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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
     * The flag is set before the component call, so a repeated call made during injection returns
     * at once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ActivationChecklistTaskDetailsActivityComponent) generatedComponent())
                    .inject((ActivationChecklistTaskDetailsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

     /**
      * Registered from the constructor, so every instance injects when its context first becomes
      * available.
      */
     private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ActivationChecklistTaskDetailsActivityHiltBase.this.inject();
            }
        });
    }
    /**
     * The default manager is tied to this activity, and getComponentManager calls it at most once.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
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
