/*
 * Base class that gives RegistrationPersonalDetailsActivity Hilt field injection. A listener
 * registered in the constructor calls injectActivity when the context becomes available. It casts
 * the component from the lazily built manager to PersonalDetailsActivityInjector and injects the
 * activity a single time. View models come from Hilt's activity factory, which wraps the
 * BaseActivity factory.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class RegistrationPersonalDetailsActivityBase extends BaseActivity implements
        GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    /**
     * Field initialisers run after super() returns, so this lock is null if BaseActivity's
     * constructor reaches getComponentManager.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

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

    // Default constructor.
    RegistrationPersonalDetailsActivityBase() {
        super();
        registerContextListener();
    }

    protected void injectActivity() {
        // Set first, so a second context callback or a re-entrant call cannot inject twice, and a
        // failed injection stays unrepeated.
        if (!injected) {
            injected = true;
            // Hilt Injection.
            ((PersonalDetailsActivityInjector) generatedComponent())
                    .injectPersonalDetailsActivity((RegistrationPersonalDetailsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // OnContextAvailableListener implementation.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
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

    /**
     * Runs at most once per instance, under getComponentManager's lock. An override calling
     * getComponentManager would recurse, because the field is still null and the lock is
     * reentrant.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
