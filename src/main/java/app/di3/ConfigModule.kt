/*
 * Assembles the configuration repository: provideConfigService wraps the stores, cache, Retrofit
 * client and app config in a ConfigService typed as ConfigRepository, and provideOutagesDataStore
 * builds a new OutagesDataStore per call for its outages argument.
 */
package app.di3

import android.content.Context

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.config.ConfigService
import au.com.mivozo.marketplace.base.data.config.OutagesDataStore
import au.com.mivozo.marketplace.base.data.launchdarkly.LaunchDarklyClientWrapper
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import app.config.api.ConfigRepository

import retrofit2.Retrofit

class ConfigModule {

	fun provideConfigService(
		context: Context,
		outagesDataStore: OutagesDataStore,
		identityDataStore: IdentityDataStore,
		chatDataStore: ChatDataStore,
		cacheManager: CacheManager,
		configuration: AppConfig,
		retrofit: Retrofit,
		launchDarklyClientWrapper: LaunchDarklyClientWrapper,
		dynatraceRepository: Analytics2
	): ConfigRepository =
		ConfigService(
			context, outagesDataStore, identityDataStore, chatDataStore,
			cacheManager, retrofit, launchDarklyClientWrapper, dynatraceRepository, configuration
		)

	fun provideOutagesDataStore(): OutagesDataStore =
		OutagesDataStore()

}
