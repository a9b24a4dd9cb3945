/*
 * Creates SessionActivatorImpl for Dagger from a SessionRepository and an AuthenticationManager.
 * create stores the two providers, and each get() reads both and hands them to newInstance, which
 * calls the constructor with the repository first.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.session.SessionActivatorImpl;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SessionManagerFactory implements Factory<SessionActivatorImpl> {
    private final Provider<SessionRepository> repositoryProvider;
    private final Provider<AuthenticationManager> authManagerProvider;

    public static SessionActivatorImpl newInstance(SessionRepository repository, AuthenticationManager authManager) {
        return new SessionActivatorImpl(repository, authManager);
    }

    public static SessionManagerFactory create(Provider<SessionRepository> repositoryProvider, Provider<AuthenticationManager> authManagerProvider) {
        return new SessionManagerFactory(repositoryProvider, authManagerProvider);
    }

    @Override
    public SessionActivatorImpl get() {
        // A fresh SessionActivatorImpl is built on every get(); any sharing has to come from how
        // this factory or its providers are scoped.
        SessionRepository repository = repositoryProvider.get();
        AuthenticationManager authManager = authManagerProvider.get();
        return newInstance(repository, authManager);
    }

    public SessionManagerFactory(Provider<SessionRepository> repositoryProvider, Provider<AuthenticationManager> authManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.authManagerProvider = authManagerProvider;
    }
}
