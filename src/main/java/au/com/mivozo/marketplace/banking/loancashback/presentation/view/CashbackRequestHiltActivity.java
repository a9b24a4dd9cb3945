/*
 * Base activity that injects the members of a CashbackRequestActivity through a Hilt activity
 * component built on first use. The constructor registers a context listener, and when a context
 * arrives inject() gets the component from generatedComponent(). It casts that component to
 * CashbackRequestInjector and passes it this activity, cast to CashbackRequestActivity. The
 * component manager is created once and reused on later calls. The default view-model factory is
 * wrapped so view models can be obtained through the component.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseViewModel;
import au.com.mivozo.marketplace.common.application.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class CashbackRequestHiltActivity<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
    /**
     * Volatile so a thread that reads it outside the lock in getComponentManager sees a fully set
     * reference.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector runs, so a repeat call to inject() does nothing.
     */
    private boolean injected = false;

    CashbackRequestHiltActivity() {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock so two racing threads cannot both build a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            CashbackRequestInjector injector = (CashbackRequestInjector) generatedComponent();
            // This cast works only when the runtime object is a CashbackRequestActivity, the type
            // the injector accepts.
            CashbackRequestActivity host = (CashbackRequestActivity) UnsafeCasts.unsafeCast(this);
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
        return new ActivityComponentManager(this);
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
