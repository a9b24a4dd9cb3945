/*
 * Fetches badges and trend scores as JSON through PassThruRequester, decodes them into response
 * models and maps them to domain types, and reads single drives through MapDataReader off the main
 * thread. Each call builds a fresh requester or reader from the stored context; only the Json
 * instance is shared between calls.
 */
package au.com.mivozo.marketplace.base.data.telematics

import app.analytics.Analytics2
import android.content.Context
import au.com.mivozo.marketplace.base.data.telematics.model.BadgesResponse
import au.com.mivozo.marketplace.base.data.telematics.model.ScoresResponse
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import com.talvario.sdk.MapDataReader
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.MapTrip
import dispose.AutoDispose
import app.insights.Badge
import app.insights.TrendScore
import io.reactivex.rxjava3.core.Observable
import kotlinx.serialization.json.Json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.lifecycle.cacheObservable
import repository.ScoreRepository

/**
 * An implementation of [ScoreRepository].
 */
class ScoreService(
    private val context: Context,
    private val dynatraceRepository: Analytics2
) : ScoreRepository {
    /**
     * Unknown keys are skipped, so extra fields in a response do not fail decoding.
     */
    private val json: Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    /**
     * onErrorResumeNext sits after map, so decoding and mapping errors reach mapException along
     * with request errors. The fourth argument is false here but CACHE_ENABLED for trend scores.
     */
    override fun getBadges(): Observable<List<Badge>> =
        PassThruRequester(context).get(BADGES_API, null, null, false)
            .map { mapToBadges(json.decodeFromString(BadgesResponse.serializer(), it), dynatraceRepository) }
            .onErrorResumeNext { throwable: Throwable ->
                Observable.error(mapException(throwable, dynatraceRepository))
            }
            .cacheObservable()
            .to(AutoDispose.autoDispose())

    override fun getTrendScores(): Observable<TrendScore> =
        PassThruRequester(context).get(SCORE_HISTORY_API, null, null, CACHE_ENABLED)
            .map { mapToTrendScore(json.decodeFromString(ScoresResponse.serializer(), it), dynatraceRepository) }
            .onErrorResumeNext { throwable: Throwable ->
                Observable.error(mapException(throwable, dynatraceRepository))
            }
            .cacheObservable()
            .to(AutoDispose.autoDispose())

    /**
     * Runs the read on Dispatchers.IO; the result, possibly null, comes straight from the reader.
     */
    override suspend fun getPendingDrive(driveId: String): MapTrip? = withContext(Dispatchers.IO) {
        MapDataReader(context).getPendingDrive(driveId)
    }

    override suspend fun getScoredDrive(driveId: String): MapTrip? = withContext(Dispatchers.IO) {
        MapDataReader(context).getScoredDrive(driveId)
    }

    private companion object {
        const val CACHE_ENABLED = true
        const val BADGES_API = "/mobile/v3/get_badges"
        const val SCORE_HISTORY_API = "/mobile/v3/get_score_history"
    }
}
