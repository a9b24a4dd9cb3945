/*
 * Gives ForgotPasswordActivity its members from a per-instance activity component once the
 * activity has a context. A listener registered in the constructor calls injectOnce. injectOnce
 * fetches the component through generatedComponent, lazily creating the component manager, and
 * injects the activity via ForgotPasswordActivitySubcomponent. The injected flag keeps repeated
 * calls from injecting twice, and Hilt's activity factory wraps the default ViewModel factory.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseForgotPasswordActivity extends BaseActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a thread reading a non-null value sees the manager fully built.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The outer check skips locking once the manager exists; this inner one prevents a
                // duplicate when two threads race.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Injects the activity's members once, through its generated component.
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((ForgotPasswordActivitySubcomponent) generatedComponent()).inject((ForgotPasswordActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // The context argument is unused; only the timing of the callback matters.
                injectOnce();
            }
        });
    }

    BaseForgotPasswordActivity() {
        super();
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's factory is still used for ViewModels Hilt does not build.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

}
