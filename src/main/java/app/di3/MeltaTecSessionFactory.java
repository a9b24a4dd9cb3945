/*
 * Builds a MeltaTecSession for Dagger from a Context, a MeltaTecDataStore, an AppConfig and an
 * Analytics2. get() resolves the four providers and calls the static provide method, which asks
 * the MeltaTecModule and throws NullPointerException when it returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.meltatec.MeltaTecDataStore;
import au.com.mivozo.marketplace.common.application.AppConfig;

import app.analytics.Analytics2;

import app.meltatec.MeltaTecSession;


public final class MeltaTecSessionFactory implements Factory<MeltaTecSession> {

  private final MeltaTecModule module;
  private final Provider<Context> contextProvider;
  /**
   * Matches MeltaTecDataStoreFactory's output type, which can back this provider.
   */
  private final Provider<MeltaTecDataStore> meltaTecDataStoreProvider;
  /**
   * AppConfigFactory produces this type and can back this provider.
   */
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Stores references only; no provider is called and nothing is checked here.
   */
  public MeltaTecSessionFactory(MeltaTecModule module, Provider<Context> contextProvider, Provider<MeltaTecDataStore> meltaTecDataStoreProvider, Provider<AppConfig> appConfigProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.meltaTecDataStoreProvider = meltaTecDataStoreProvider;
    this.appConfigProvider = appConfigProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolution runs Context, data store, config, analytics on each call; if one throws, the rest
   * are not called. No session is held between calls.
   */
  @Override
  public MeltaTecSession get() {
    return provideMeltaTecSession(module, contextProvider.get(), meltaTecDataStoreProvider.get(), appConfigProvider.get(), analyticsProvider.get());
  }

  public static MeltaTecSessionFactory create(MeltaTecModule module, Provider<Context> contextProvider, Provider<MeltaTecDataStore> meltaTecDataStoreProvider, Provider<AppConfig> appConfigProvider, Provider<Analytics2> analyticsProvider) {
    return new MeltaTecSessionFactory(module, contextProvider, meltaTecDataStoreProvider, appConfigProvider, analyticsProvider);
  }
    /**
     * The session comes from MeltaTecModule.provideMeltaTecApi. The Context, data store, config
     * and analytics are forwarded in parameter order.
     */
    public static MeltaTecSession provideMeltaTecSession(MeltaTecModule module, Context context, MeltaTecDataStore meltaTecDataStore, AppConfig appConfig, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideMeltaTecApi(context, meltaTecDataStore, appConfig, analytics));
    }
}
