package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

/**
 * Input and output are both AppInfoManager. managerProvider must supply the instance being
 * wrapped, not this factory's own result, or resolving it would loop.
 */
public final class AppInfoManagerFactory implements dq.d_2<AppInfoManager> {
  private final cs.a_2<AppInfoManager> managerProvider;

  private final cs.a_2<LoggerFactory> sessionProvider;

  public AppInfoManagerFactory(cs.a_2<AppInfoManager> managerProvider,
      cs.a_2<LoggerFactory> sessionProvider) {
    this.managerProvider = managerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AppInfoManager get() {
    return decorate(managerProvider.get(), sessionProvider.get());
  }

  public static AppInfoManagerFactory create(cs.a_2<AppInfoManager> managerProvider,
      cs.a_2<LoggerFactory> sessionProvider) {
    return new AppInfoManagerFactory(managerProvider, sessionProvider);
  }

  public static AppInfoManager decorate(AppInfoManager manager, LoggerFactory loggerFactory) {
    return dq.g.d(ApiLoggingModule.INSTANCE.wrapAppInfoManager(manager, loggerFactory));
  }
}
