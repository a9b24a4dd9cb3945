/*
 * Dagger factory that builds the AuthenticationManager consumers receive. get resolves the base
 * manager, a LoggerFactory, a PiiRedacter and a CoroutineScope from its four providers and passes
 * them to ApiLoggingModule.wrapAuthenticationManager. It returns that wrapper after a null check.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

public final class AuthenticationManagerFactory implements dagger.internal.Factory<AuthenticationManager> {
  private final javax.inject.Provider<AuthenticationManager> managerProvider;

  /**
   * Supplies the LoggerFactory. tokenProvider supplies the PiiRedacter and stateProvider the
   * CoroutineScope, each matched to decorate's parameters by position in get.
   */
  private final javax.inject.Provider<LoggerFactory> sessionProvider;

  private final javax.inject.Provider<PiiRedacter> tokenProvider;

  private final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> stateProvider;

  public AuthenticationManagerFactory(javax.inject.Provider<AuthenticationManager> managerProvider,
      javax.inject.Provider<LoggerFactory> sessionProvider, javax.inject.Provider<PiiRedacter> tokenProvider,
      javax.inject.Provider<kotlinx.coroutines.CoroutineScope> stateProvider) {
    this.managerProvider = managerProvider;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public AuthenticationManager get() {
    return decorate(managerProvider.get(), sessionProvider.get(), tokenProvider.get(), stateProvider.get());
  }

  public static AuthenticationManagerFactory create(javax.inject.Provider<AuthenticationManager> managerProvider,
      javax.inject.Provider<LoggerFactory> sessionProvider, javax.inject.Provider<PiiRedacter> tokenProvider,
      javax.inject.Provider<kotlinx.coroutines.CoroutineScope> stateProvider) {
    return new AuthenticationManagerFactory(managerProvider, sessionProvider, tokenProvider, stateProvider);
  }

  public static AuthenticationManager decorate(AuthenticationManager manager,
      LoggerFactory loggerFactory, PiiRedacter piiRedacter, kotlinx.coroutines.CoroutineScope coroutineScope) {
    // A null wrapper makes checkNotNullFromProvides throw NullPointerException instead of handing
    // null to the dependent that asked for it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiLoggingModule.INSTANCE.wrapAuthenticationManager(manager, loggerFactory, piiRedacter, coroutineScope));
  }
}
