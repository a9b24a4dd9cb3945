/*
 * Generic activity base, over a BaseViewModel type T handed to BaseActivity2, that performs a
 * one-time Hilt injection when the activity's context becomes available. The constructor adds the
 * listener, and the listener calls injectIfNecessary. That method gets the component from a lazily
 * created ActivityComponentManager, casts it to ListedDriversActivityInjector, and passes itself
 * cast to ListedDriversActivity.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import au.com.mivozo.marketplace.common.application.BaseActivity2;
import au.com.mivozo.marketplace.common.application.BaseViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PolicyRenewalHiltBase<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
    /**
     * Set lazily under componentLock; volatile so the unlocked null check sees a fully constructed
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Becomes true before the injector is called, so repeated context callbacks cannot inject
     * twice.
     */
    private boolean injected = false;

    PolicyRenewalHiltBase(){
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
     * Both casts are checked at runtime: unless this object is a ListedDriversActivity and the
     * component is a ListedDriversActivityInjector, a ClassCastException is thrown.
     */
    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((ListedDriversActivityInjector)this.generatedComponent())
                    .injectListedDriversActivity((ListedDriversActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PolicyRenewalHiltBase.this.injectIfNecessary();
            }
        });
    }
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
