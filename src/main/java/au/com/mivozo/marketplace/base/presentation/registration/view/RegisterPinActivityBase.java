/*
 * Adds Hilt injection to RegisterPinActivity on top of PinBaseActivity. A listener registered in
 * the constructor calls injectActivity when the activity's context becomes available. That call
 * obtains the component from the lazily created manager, casts it to RegisterPinActivityInjector
 * and injects the activity once. getDefaultViewModelProviderFactory routes view-model creation
 * through the same component.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.base.presentation.pin.view.PinBaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class RegisterPinActivityBase extends PinBaseActivity implements
        GeneratedComponentManager<Object> {
    // Hilt component manager for this activity, created lazily.
    private volatile ActivityComponentManager componentManager;
    /**
     * Field initialisers run only after super() returns, so this lock is still null if
     * PinBaseActivity's constructor leads into getComponentManager.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // The outer check skips locking once the manager exists. The inner check stops two
            // threads that both saw null from creating two managers, and volatile makes the stored
            // manager visible to them.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Default constructor.
    RegisterPinActivityBase() {
        super();
        registerContextListener();
    }

    protected void injectActivity() {
        if (!injected) {
            // Set first, so only the first context callback injects and a failed injection is
            // never repeated.
            injected = true;
            // Hilt Injection.
            ((RegisterPinActivityInjector) generatedComponent())
                    .injectRegisterPinActivity((RegisterPinActivity) UnsafeCasts.unsafeCast(this));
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
