package repository

import app.insights.Badge
import app.insights.TrendScore
import com.talvario.sdk.types.MapTrip
import io.reactivex.rxjava3.core.Observable

/**
 * Driving scores as the telematics screens see them: badges, the trend of scores over time, and
 * the map data of a single drive, pending or scored. ScoreService implements it.
 */
interface ScoreRepository {

    /** Each emission is a whole list of badges. */
    fun getBadges(): Observable<List<Badge>>

    /** Each emission is a single TrendScore. */
    fun getTrendScores(): Observable<TrendScore>

    /** Null when the SDK holds no map data for the drive. */
    suspend fun getPendingDrive(driveId: String): MapTrip?

    /** Null when the SDK holds no map data for the drive. */
    suspend fun getScoredDrive(driveId: String): MapTrip?
}
