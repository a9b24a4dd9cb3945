/*
 * Supplies the AppConfig by asking SystemServiceModule.provideConfiguration, which takes no
 * inputs; get() and the static provideAppConfig share that call, and a null result throws
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;


public final class AppConfigFactory implements Factory<AppConfig> {

  private final SystemServiceModule module;

  public AppConfigFactory(SystemServiceModule module) {
    this.module = module;
  }

  /**
   * No caching here: each call asks the module again.
   */
  @Override
  public AppConfig get() {
    return provideAppConfig(module);
  }

  public static AppConfigFactory create(SystemServiceModule module) {
    return new AppConfigFactory(module);
  }
    public static AppConfig provideAppConfig(SystemServiceModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideConfiguration());
    }
}
