package com.talvario.mobilesdk.core.internal;

/**
 * Wraps the EventRecorder through wrapSessionActivator with logging and a PiiRedacter. The
 * argument order service, logger factory, redacter must match that method.
 */
public final class DecoratedServiceFactory implements dq.d_2<EventRecorder> {
  private final cs.a_2<EventRecorder> serviceProvider;

  private final cs.a_2<LoggerFactory> sessionProvider;

  private final cs.a_2<PiiRedacter> tokenProvider;

  public DecoratedServiceFactory(cs.a_2<EventRecorder> serviceProvider,
      cs.a_2<LoggerFactory> sessionProvider, cs.a_2<PiiRedacter> tokenProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public EventRecorder get() {
    return decorate(serviceProvider.get(), sessionProvider.get(), tokenProvider.get());
  }

  public static DecoratedServiceFactory create(cs.a_2<EventRecorder> serviceProvider,
      cs.a_2<LoggerFactory> sessionProvider, cs.a_2<PiiRedacter> tokenProvider) {
    return new DecoratedServiceFactory(serviceProvider, sessionProvider, tokenProvider);
  }

  public static EventRecorder decorate(EventRecorder service, LoggerFactory loggerFactory,
      PiiRedacter piiRedacter) {
    return dq.g.d(ApiLoggingModule.INSTANCE.wrapSessionActivator(service, loggerFactory, piiRedacter));
  }
}
