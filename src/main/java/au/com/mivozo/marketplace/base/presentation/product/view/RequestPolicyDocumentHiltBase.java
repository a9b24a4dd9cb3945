/*
 * Base activity that injects RequestPolicyDocumentActivity via Hilt at most once, triggered by a
 * context-available listener registered in the constructor. The listener runs injectIfNecessary,
 * which obtains the generated component from an ActivityComponentManager created lazily under a
 * lock and calls its inject method with this activity.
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

public abstract class RequestPolicyDocumentHiltBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Shared by every generatedComponent call; volatile because it is read outside componentLock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * One-way flag: once it is true, injectIfNecessary returns without touching the component.
     */
    private boolean injected = false;

    RequestPolicyDocumentHiltBase(){
        setupContextListener();
    }
    /**
     * Two null checks surround the lock: the first skips locking after creation, and the second
     * prevents a duplicate manager when two threads race in.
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
            ((RequestPolicyDocumentActivityInjector)this.generatedComponent())
                    .inject((RequestPolicyDocumentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                RequestPolicyDocumentHiltBase.this.injectIfNecessary();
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
     * Called only while the field is null and the lock is held; a subclass may override it to
     * supply another manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
