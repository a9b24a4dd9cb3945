/*
 * Gives callers the score repository's stream of trend scores without changing it.
 */
package telematics.settings

import app.insights.TrendScore
import io.reactivex.rxjava3.core.Observable
import repository.ScoreRepository

class GetTrendScoresUseCase(
    private val scoreRepository: ScoreRepository,
) {
    fun getTrendScores(): Observable<TrendScore> = scoreRepository.getTrendScores()
}
