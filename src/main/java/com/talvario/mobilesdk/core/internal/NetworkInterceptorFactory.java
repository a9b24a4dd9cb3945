/*
 * Dagger factory for AuthHeadersInterceptor. It passes the SessionRepository Provider itself, not
 * a resolved repository, to NetworkModule.provideAuthHeadersInterceptor, so this class never calls
 * sessionProvider.get(). It implements the raw Factory type, so get() returns Object, while
 * getInterceptor() gives the same result typed as AuthHeadersInterceptor. A null result throws
 * through checkNotNullFromProvides.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor;

public final class NetworkInterceptorFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<SessionRepository> sessionProvider;

  public NetworkInterceptorFactory(javax.inject.Provider<SessionRepository> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public final AuthHeadersInterceptor getInterceptor() {
    return createInterceptor(sessionProvider);
  }

  @Override
  public final Object get() {
    return createInterceptor(sessionProvider);
  }

  public static NetworkInterceptorFactory create(javax.inject.Provider<SessionRepository> sessionProvider) {
    return new NetworkInterceptorFactory(sessionProvider);
  }

  public static AuthHeadersInterceptor createInterceptor(
      javax.inject.Provider<SessionRepository> sessionProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthHeadersInterceptor(sessionProvider));
  }
}
