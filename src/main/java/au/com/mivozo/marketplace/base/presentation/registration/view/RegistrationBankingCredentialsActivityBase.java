/*
 * Base class that gives RegistrationBankingCredentialsActivity Hilt field injection. Construction
 * only registers a context-available listener. The listener's injectActivity pulls the component
 * from getComponentManager, casts it to RegistrationBankingCredentialsActivityInjector and injects
 * the activity, guarded so this happens once. The constructor is package-private, so the concrete
 * activity must live in this package.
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

public abstract class RegistrationBankingCredentialsActivityBase extends BaseActivity implements
        GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    /**
     * Lock guarding manager creation. It is assigned in the constructor after super(), so it is
     * still null while the superclass constructor runs.
     */
    private final Object componentLock;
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
    RegistrationBankingCredentialsActivityBase() {
        super();
        componentLock = new Object();
        registerContextListener();
    }

    protected void injectActivity() {
        // The cast to RegistrationBankingCredentialsActivity throws ClassCastException if the
        // running instance is another subclass of this base. The component must likewise implement
        // the injector interface, or that cast fails too.
        if (!injected) {
            injected = true;
            // Hilt Injection.
            ((RegistrationBankingCredentialsActivityInjector) generatedComponent())
                    .injectRegistrationBankingCredentialsActivity(
                            (RegistrationBankingCredentialsActivity) UnsafeCasts.unsafeCast(this));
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
        // Wraps the superclass factory so that view models bound in the Hilt component can be
        // created, with the original factory kept as delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

}
