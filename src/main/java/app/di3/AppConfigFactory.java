package app.di3;

import au.com.mivozo.marketplace.common.application.AppConfig;

import dq.d_2;
import dq.g;

public final class AppConfigFactory implements d_2<AppConfig> {
    /**
     * AppConfig comes from SystemServiceModule.provideConfiguration. That method name differs from
     * the type.
     */
    public static AppConfig provideAppConfig(SystemServiceModule module) {
        return g.d(module.provideConfiguration());
    }
}
