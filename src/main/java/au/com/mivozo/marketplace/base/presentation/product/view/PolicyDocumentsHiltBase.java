/*
 * Abstract activity base that wires Hilt injection into PolicyDocumentsActivity. A
 * context-available listener added in the constructor triggers a one-time injection through the
 * generated component. The component comes from an ActivityComponentManager that is created lazily
 * and shared by every call to generatedComponent.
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

public abstract class PolicyDocumentsHiltBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Written only under componentLock and read without it; volatile makes the unlocked first
     * check see a finished object.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    PolicyDocumentsHiltBase(){
        setupContextListener();
    }

    /**
     * Uses double-checked locking. The outer check avoids locking once the manager is built, and
     * the inner check stops two threads that both saw null from creating two managers.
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
        // Flipped before the inject call, so a second onContextAvailable does nothing even if the
        // first injection threw.
        if (!this.injected) {
            this.injected = true;
            ((PolicyDocumentsActivityInjector)this.generatedComponent())
                    .injectPolicyDocumentsActivity((PolicyDocumentsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PolicyDocumentsHiltBase.this.injectIfNecessary();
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
    /**
     * Protected so a subclass can supply a different manager; it is called only under the lock
     * while the field is still null.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
