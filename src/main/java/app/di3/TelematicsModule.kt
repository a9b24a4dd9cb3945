/*
 * Provides telematics components: a MapSnapshotComponent and a ScoreService built only from the
 * context and Analytics2 object, and a TelematicsService that also needs the telematics store, app
 * config and a Retrofit client.
 */
package app.di3

import android.content.Context

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.telematics.ScoreService
import au.com.mivozo.marketplace.base.data.telematics.TelematicsDataStore
import au.com.mivozo.marketplace.base.data.telematics.TelematicsService
import au.com.mivozo.marketplace.common.application.AppConfig
import repository.ScoreRepository
import repository.TelematicsRepository
import app.telemetry.MapSnapshotComponent

import retrofit2.Retrofit

class TelematicsModule {

	/**
	 * Despite the provider's name, it returns a MapSnapshotComponent.
	 */
	fun provideTelematicsCollector(
		context: Context,
		dynatraceRepository: Analytics2
	): MapSnapshotComponent =
		MapSnapshotComponent(context, dynatraceRepository)

	fun provideScoreService(
		context: Context,
		dynatraceRepository: Analytics2
	): ScoreRepository =
		ScoreService(context, dynatraceRepository)

	fun provideTelematicsService(
		context: Context,
		telematicsDataStore: TelematicsDataStore,
		configuration: AppConfig,
		retrofit: Retrofit,
		dynatraceRepository: Analytics2
	): TelematicsRepository =
		TelematicsService(
			context, telematicsDataStore, configuration, retrofit, dynatraceRepository
		)

	/**
	 * Builds a new TelematicsDataStore on each call; this is the store that
	 * provideTelematicsService takes.
	 */
	fun provideTelematicsDataStore(): TelematicsDataStore =
		TelematicsDataStore()
}
