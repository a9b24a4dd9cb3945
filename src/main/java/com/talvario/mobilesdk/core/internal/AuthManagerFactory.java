/*
 * Builds AuthenticationManagerImpl instances for Dagger. The five providers are stored when the
 * factory is constructed. Each get() then pulls one value from every provider and passes them, in
 * constructor order, to newInstance. The static create and newInstance let callers build the
 * factory or the manager directly, without going through get().
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.auth.AuthenticationManagerImpl;

import javax.inject.Provider;
import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineScope;
public final class AuthManagerFactory implements Factory<AuthenticationManagerImpl> {
    private final Provider<DispatcherProvider> storageProvider;
    private final Provider<CoroutineScope> clockProvider;
    private final Provider<LoginApi> loginApiProvider;
    private final Provider<SessionRepository> sessionRepositoryProvider;
    private final Provider<EventHandler> eventSinkProvider;

    /**
     * Argument order must match AuthenticationManagerImpl's constructor: DispatcherProvider,
     * CoroutineScope, LoginApi, SessionRepository, EventHandler.
     */
    public static AuthenticationManagerImpl newInstance(DispatcherProvider storage, CoroutineScope clock, LoginApi loginApi, SessionRepository sessionRepository, EventHandler eventSink) {
        return new AuthenticationManagerImpl(storage, clock, loginApi, sessionRepository, eventSink);
    }

    public static AuthManagerFactory create(Provider<DispatcherProvider> storageProvider, Provider<CoroutineScope> clockProvider, Provider<LoginApi> loginApiProvider, Provider<SessionRepository>sessionRepositoryProvider, Provider<EventHandler> eventSinkProvider){
        return new AuthManagerFactory(storageProvider,clockProvider,loginApiProvider,sessionRepositoryProvider,eventSinkProvider);

    }

    @Override
    public AuthenticationManagerImpl get() {
        // Every get() reads each provider afresh and builds a new manager, so whether two managers
        // share dependencies depends on how each provider is bound, not on this factory.
        DispatcherProvider storage = storageProvider.get();
        CoroutineScope clock = clockProvider.get();
        LoginApi loginApi = loginApiProvider.get();
        SessionRepository sessionRepository = sessionRepositoryProvider.get();
        EventHandler eventSink = eventSinkProvider.get();
        return newInstance(storage,clock,loginApi,sessionRepository,eventSink);
    }

    public AuthManagerFactory(Provider<DispatcherProvider> storageProvider, Provider<CoroutineScope> clockProvider, Provider<LoginApi> loginApiProvider, Provider<SessionRepository>sessionRepositoryProvider, Provider<EventHandler> eventSinkProvider) {
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.loginApiProvider=loginApiProvider;
        this.sessionRepositoryProvider =sessionRepositoryProvider;
        this.eventSinkProvider=eventSinkProvider;
    }
}
