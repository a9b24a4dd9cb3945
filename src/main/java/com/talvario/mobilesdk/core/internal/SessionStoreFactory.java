/*
 * Creates SessionManagerImpl for Dagger from a DispatcherProvider, a SyncStateRepository and a
 * SessionRefreshApi, held in storageProvider, tokenDaoProvider and installIdProvider. Each get()
 * reads all three providers once and passes the values to newInstance in that order, which matches
 * the SessionManagerImpl constructor.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.session.SessionManagerImpl;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SessionStoreFactory implements Factory<SessionManagerImpl> {
    private final Provider<DispatcherProvider> storageProvider;
    private final Provider<SyncStateRepository> tokenDaoProvider;
    private final Provider<SessionRefreshApi> installIdProvider;

    /**
     * Can be called directly when the three dependencies are already available, bypassing the
     * providers.
     */
    public static SessionManagerImpl newInstance(DispatcherProvider storage, SyncStateRepository tokenDao, SessionRefreshApi installId) {
        return new SessionManagerImpl(storage, tokenDao, installId);
    }
    public static SessionStoreFactory create(Provider<DispatcherProvider> storageProvider, Provider<SyncStateRepository> tokenDaoProvider, Provider<SessionRefreshApi> installIdProvider) {
        return new SessionStoreFactory(storageProvider,tokenDaoProvider,installIdProvider);

    }

    @Override
    public SessionManagerImpl get() {
        DispatcherProvider storage = storageProvider.get();
        SyncStateRepository tokenDao = tokenDaoProvider.get();
        SessionRefreshApi installId = installIdProvider.get();
        return newInstance(storage,tokenDao,installId);
    }

    public SessionStoreFactory(Provider<DispatcherProvider> storageProvider, Provider<SyncStateRepository> tokenDaoProvider, Provider<SessionRefreshApi> installIdProvider) {
        this.storageProvider = storageProvider;
        this.tokenDaoProvider=tokenDaoProvider;
        this.installIdProvider=installIdProvider;
    }
}
