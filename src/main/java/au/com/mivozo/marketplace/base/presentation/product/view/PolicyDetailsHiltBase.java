/*
 * Base activity that lazily builds one Hilt ActivityComponentManager and uses it to inject the
 * concrete PolicyDetailsActivity when a context first becomes available. The constructor registers
 * the listener. The listener calls injectIfNecessary, which gets the generated component through
 * componentManager, and componentManager builds the manager on first demand and reuses it
 * afterwards.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PolicyDetailsHiltBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * skip the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, so later context callbacks return without injecting again.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; the listener is added here
     * so it exists before the activity gets its context.
     */
    PolicyDetailsHiltBase(){
        setupContextListener();
    }

    public final ActivityComponentManager componentManager(){
        if(this.componentManager == null){
            synchronized(this.componentLock){
                if(this.componentManager == null){
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
    /**
     * Either cast throws ClassCastException unless the component is a
     * PolicyDetailsActivityInjector and this object is a PolicyDetailsActivity.
     */
    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((PolicyDetailsActivityInjector)this.generatedComponent())
                    .inject((PolicyDetailsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PolicyDetailsHiltBase.this.injectIfNecessary();
            }
        });
    }
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    /**
     * Passes the superclass factory to Hilt, which uses it as the delegate for view models Hilt
     * does not provide itself.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
