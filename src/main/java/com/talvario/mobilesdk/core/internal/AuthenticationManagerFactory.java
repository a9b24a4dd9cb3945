package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

/**
 * Wraps the supplied AuthenticationManager with logging. managerProvider must supply the unwrapped
 * instance, not this factory's result.
 */
public final class AuthenticationManagerFactory implements dq.d_2<AuthenticationManager> {
  private final cs.a_2<AuthenticationManager> managerProvider;

  private final cs.a_2<LoggerFactory> sessionProvider;

  private final cs.a_2<PiiRedacter> tokenProvider;

  private final cs.a_2<ys.m0_2> stateProvider;

  public AuthenticationManagerFactory(cs.a_2<AuthenticationManager> managerProvider,
      cs.a_2<LoggerFactory> sessionProvider, cs.a_2<PiiRedacter> tokenProvider,
      cs.a_2<ys.m0_2> stateProvider) {
    this.managerProvider = managerProvider;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public AuthenticationManager get() {
    return decorate(managerProvider.get(), sessionProvider.get(), tokenProvider.get(), stateProvider.get());
  }

  public static AuthenticationManagerFactory create(cs.a_2<AuthenticationManager> managerProvider,
      cs.a_2<LoggerFactory> sessionProvider, cs.a_2<PiiRedacter> tokenProvider,
      cs.a_2<ys.m0_2> stateProvider) {
    return new AuthenticationManagerFactory(managerProvider, sessionProvider, tokenProvider, stateProvider);
  }

  /**
   * The PiiRedacter and coroutineScope are passed straight through. Their order after
   * loggerFactory must match wrapAuthenticationManager.
   */
  public static AuthenticationManager decorate(AuthenticationManager manager,
      LoggerFactory loggerFactory, PiiRedacter piiRedacter, ys.m0_2 coroutineScope) {
    return dq.g.d(ApiLoggingModule.INSTANCE.wrapAuthenticationManager(manager, loggerFactory, piiRedacter, coroutineScope));
  }
}
