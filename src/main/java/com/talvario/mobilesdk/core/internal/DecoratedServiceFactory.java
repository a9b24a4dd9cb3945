/*
 * Dagger factory that supplies an EventRecorder wrapped by ApiLoggingModule.wrapSessionActivator.
 * get resolves the base recorder, a LoggerFactory and a PiiRedacter from the three providers and
 * passes them in that order.
 */
package com.talvario.mobilesdk.core.internal;

public final class DecoratedServiceFactory implements dagger.internal.Factory<EventRecorder> {
  private final javax.inject.Provider<EventRecorder> serviceProvider;

  /**
   * Supplies the LoggerFactory, while tokenProvider supplies the PiiRedacter.
   */
  private final javax.inject.Provider<LoggerFactory> sessionProvider;

  private final javax.inject.Provider<PiiRedacter> tokenProvider;

  public DecoratedServiceFactory(javax.inject.Provider<EventRecorder> serviceProvider,
      javax.inject.Provider<LoggerFactory> sessionProvider, javax.inject.Provider<PiiRedacter> tokenProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public EventRecorder get() {
    return decorate(serviceProvider.get(), sessionProvider.get(), tokenProvider.get());
  }

  public static DecoratedServiceFactory create(javax.inject.Provider<EventRecorder> serviceProvider,
      javax.inject.Provider<LoggerFactory> sessionProvider, javax.inject.Provider<PiiRedacter> tokenProvider) {
    return new DecoratedServiceFactory(serviceProvider, sessionProvider, tokenProvider);
  }

  public static EventRecorder decorate(EventRecorder service, LoggerFactory loggerFactory,
      PiiRedacter piiRedacter) {
    // checkNotNullFromProvides throws NullPointerException for a null wrapper, so get never yields
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiLoggingModule.INSTANCE.wrapSessionActivator(service, loggerFactory, piiRedacter));
  }
}
