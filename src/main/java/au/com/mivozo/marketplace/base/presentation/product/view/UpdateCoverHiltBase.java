/*
 * Abstract base for UpdateCoverActivity that performs Hilt field injection once, when the
 * activity's context first becomes available. A listener added in the constructor calls
 * injectIfNecessary. That method fetches the generated component through componentManager, which
 * builds the ActivityComponentManager lazily, and calls injectUpdateCoverActivity on it.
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

public abstract class UpdateCoverHiltBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Read without the lock on the fast path; volatile makes that read see a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set ahead of the injector call, so later context callbacks on this object do nothing.
     */
    private boolean injected = false;

    UpdateCoverHiltBase(){
        setupContextListener();
    }
    /**
     * The lock and the repeated null check mean racing threads create one manager and all get the
     * same one back.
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
            ((UpdateCoverActivityInjector)this.generatedComponent())
                    .injectUpdateCoverActivity((UpdateCoverActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                UpdateCoverHiltBase.this.injectIfNecessary();
            }
        });
    }
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    /**
     * Hilt's factory uses the superclass factory as its fallback for view models it does not
     * create.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
