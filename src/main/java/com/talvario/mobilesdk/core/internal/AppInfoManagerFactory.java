/*
 * Dagger factory whose get pulls an AppInfoManager and a LoggerFactory from their providers on
 * every call. It returns ApiLoggingModule.wrapAppInfoManager of the two, so consumers receive the
 * wrapped manager rather than the one the first provider supplies.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

public final class AppInfoManagerFactory implements dagger.internal.Factory<AppInfoManager> {
  private final javax.inject.Provider<AppInfoManager> managerProvider;

  private final javax.inject.Provider<LoggerFactory> sessionProvider;

  public AppInfoManagerFactory(javax.inject.Provider<AppInfoManager> managerProvider,
      javax.inject.Provider<LoggerFactory> sessionProvider) {
    this.managerProvider = managerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AppInfoManager get() {
    return decorate(managerProvider.get(), sessionProvider.get());
  }

  public static AppInfoManagerFactory create(javax.inject.Provider<AppInfoManager> managerProvider,
      javax.inject.Provider<LoggerFactory> sessionProvider) {
    return new AppInfoManagerFactory(managerProvider, sessionProvider);
  }

  public static AppInfoManager decorate(AppInfoManager manager, LoggerFactory loggerFactory) {
    // checkNotNullFromProvides throws NullPointerException if the wrapper comes back null, so get
    // never returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiLoggingModule.INSTANCE.wrapAppInfoManager(manager, loggerFactory));
  }
}
