/*
 * Activity base on BaseActivity that gives PolicyRenewalActivity its Hilt injection once a context
 * exists, using the PolicyRenewalActivityInjector contract. Registration happens in the
 * constructor. The callback runs injectIfNecessary, which takes the component from an
 * ActivityComponentManager built on first demand and reused afterwards.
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

public abstract class PolicyRenewalHiltBaseTwo extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile pairs with the lock in componentManager so a thread that skips the lock still sees
     * a complete object.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectIfNecessary; it is set first so that a second context callback returns
     * immediately.
     */
    private boolean injected = false;

    PolicyRenewalHiltBaseTwo(){
        setupContextListener();
    }

    /**
     * Checks for null twice, outside and inside the lock, so the common path takes no lock and
     * only one manager is created when threads race.
     */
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
    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((PolicyRenewalActivityInjector)this.generatedComponent())
                    .inject((PolicyRenewalActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PolicyRenewalHiltBaseTwo.this.injectIfNecessary();
            }
        });
    }
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
