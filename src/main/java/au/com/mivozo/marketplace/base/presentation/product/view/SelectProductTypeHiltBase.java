/*
 * Hilt activity base that gives SelectProductTypeActivity its dependencies the first time the
 * activity has a context. The constructor registers a listener that calls injectIfNecessary. That
 * method takes the generated component from a lazily built ActivityComponentManager and calls
 * injectSelectProductTypeActivity with this instance cast to the subclass.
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

public abstract class SelectProductTypeHiltBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Created on first request and reused; volatile so a thread reading it without the lock sees
     * the finished object.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Stops a second injection: it is flipped to true before the injector is invoked.
     */
    private boolean injected = false;

    SelectProductTypeHiltBase(){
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
     * Throws ClassCastException if this instance is not a SelectProductTypeActivity or the
     * component is not a SelectProductTypeActivityInjector.
     */
    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((SelectProductTypeActivityInjector)this.generatedComponent())
                    .injectSelectProductTypeActivity((SelectProductTypeActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                SelectProductTypeHiltBase.this.injectIfNecessary();
            }
        });
    }
    /**
     * Builds the manager on the first call, then delegates to it for the component.
     */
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
