/*
 * Base for a Firebase messaging service that obtains its dependencies through Hilt. On first use,
 * componentManager() lazily creates a component manager, and generatedComponent() exposes it.
 * onCreate then runs inject(), which casts that component to MivozoMessagingServiceInjector and
 * fills in the service. The injected flag limits injection to once per instance.
 */
package au.com.mivozo.marketplace.base.application;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class MivozoMessagingServiceBase extends FirebaseMessagingService implements GeneratedComponentManager {
    /**
     * volatile, so the double-checked creation in componentManager() hands other threads a fully
     * built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object lock;
    private boolean injected;

    MivozoMessagingServiceBase() {
        this.lock = new Object();
        this.injected = false;
    }

    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a repeated inject() does nothing. The
            // unchecked cast assumes the runtime instance is a MivozoMessagingService.
            injected = true;
            ((MivozoMessagingServiceInjector) generatedComponent()).injectService(
                    (MivozoMessagingService) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injecting first means the fields are already set when the superclass's onCreate runs.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
