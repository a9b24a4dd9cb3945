/*
 * Generic activity base over a BaseViewModel type T, passed straight to BaseActivity2, that
 * injects PolicyMissedPaymentActivity through Hilt the first time a context is available. The
 * constructor hooks up the listener. The listener calls injectIfNecessary, which fetches the
 * generated component via the lazily built ActivityComponentManager and calls
 * injectPolicyMissedPaymentActivity on it.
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

public abstract class PolicyMissedPaymentHiltBase<T extends BaseViewModel> extends BaseActivity2<T> implements GeneratedComponentManager {
    /**
     * Null until first requested; volatile so threads reading it outside the lock never see a
     * half-built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Plain field set to true before injection, which makes the listener's work happen once per
     * instance.
     */
    private boolean injected = false;

    PolicyMissedPaymentHiltBase(){
        setupContextListener();
    }
    /**
     * Returns the same manager on every call once it is built; creation happens inside the lock,
     * and only if the field is still null.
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
    /**
     * Either cast throws ClassCastException if the component is not a
     * PolicyMissedPaymentActivityInjector or this object is not a PolicyMissedPaymentActivity.
     */
    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((PolicyMissedPaymentActivityInjector)this.generatedComponent())
                    .injectPolicyMissedPaymentActivity((PolicyMissedPaymentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PolicyMissedPaymentHiltBase.this.injectIfNecessary();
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
