/*
 * Hilt base for PolicyUpdateWebviewActivity that sits on WebViewActivity rather than BaseActivity
 * and injects once, when the context first becomes available. The listener added in the
 * constructor calls injectIfNecessary. That method reaches the generated component through a
 * single ActivityComponentManager created on first use and passes itself to
 * PolicyUpdateWebviewActivityInjector.inject.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.binding2.WebViewActivity;

public abstract class PolicyUpdateWebviewHiltBase extends WebViewActivity implements GeneratedComponentManager {
    /**
     * Volatile so that the lock-free read in componentManager never returns a partly initialized
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before inject is called, so any later context callback on this instance skips injection.
     */
    private boolean injected = false;

    PolicyUpdateWebviewHiltBase(){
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
    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((PolicyUpdateWebviewActivityInjector)this.generatedComponent())
                    .inject((PolicyUpdateWebviewActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PolicyUpdateWebviewHiltBase.this.injectIfNecessary();
            }
        });
    }
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    /**
     * Wraps the superclass factory with Hilt's activity factory, which falls back to it for view
     * models Hilt does not provide.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
