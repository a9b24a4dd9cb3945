/*
 * Hilt injection base for RegistrationTermsAndConditionsActivity on BaseActivity. The constructor
 * adds a context-available listener whose injectActivity casts the component to
 * TermsAndConditionsActivityInjector and injects the activity once. The component manager is
 * created lazily through a double-checked lock. The default view-model factory is wrapped by Hilt
 * so that view models resolve from the same component.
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

public abstract class RegistrationTermsAndConditionsActivityBase extends BaseActivity implements
        GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    /**
     * Initialised only after super() returns, so getComponentManager must not be reached from
     * BaseActivity's constructor.
     */
    private final Object componentLock = new Object();
    /**
     * Java defaults this to false. With no initialiser, a value set while the superclass
     * constructor runs is not reset afterwards.
     */
    private boolean injected;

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
    RegistrationTermsAndConditionsActivityBase() {
        super();
        registerContextListener();
    }

    protected void injectActivity() {
        if (!injected) {
            // Raised before injecting, so repeated context callbacks never inject again, even
            // after a failure.
            injected = true;
            // Hilt Injection.
            ((TermsAndConditionsActivityInjector) generatedComponent())
                    .injectTermsAndConditionsActivity((RegistrationTermsAndConditionsActivity) UnsafeCasts.unsafeCast(this));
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
