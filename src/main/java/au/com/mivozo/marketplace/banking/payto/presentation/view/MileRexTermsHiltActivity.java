/*
 * Base activity that injects a MileRexTermsActivity's members through a generated Hilt activity
 * component. A listener added in the constructor calls inject() when a context is available.
 * inject() applies the component, viewed as a MileRexTermsInjector, to this activity once per
 * instance. getComponentManager builds the ActivityComponentManager on first call under
 * componentLock and returns the stored one after that, and generatedComponent() reads through it.
 * getDefaultViewModelProviderFactory returns a factory built from this activity with the
 * superclass factory as its delegate.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseViewModel;
import au.com.mivozo.marketplace.common.application.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base for MileRexTermsActivity. Only classes in this package can extend it, because the
 * constructor is package-private.
 */
public abstract class MileRexTermsHiltActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
    /**
     * Volatile, so the unlocked null check in getComponentManager sees a fully set manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject() so members are set at most once per instance, even if the listener fires
     * again.
     */
    private boolean injected = false;

    MileRexTermsHiltActivity() {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The double null check ensures only one manager is created when threads race
                    // here.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Requires the activity component to implement MileRexTermsInjector, or this cast
            // throws.
            MileRexTermsInjector injector = (MileRexTermsInjector) generatedComponent();
            // Fails unless the unwrapped context is a MileRexTermsActivity.
            MileRexTermsActivity host = (MileRexTermsActivity) UnsafeCasts.unsafeCast(this);
            // Fills the activity's injected fields from the component.
            injector.inject(host);
        }
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is attached.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        // Protected so a subclass can supply its own manager.
        return new ActivityComponentManager(this);
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
