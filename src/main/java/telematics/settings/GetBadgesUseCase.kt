/*
 * Gives callers the score repository's stream of badge lists without changing it.
 */
package telematics.settings

import app.insights.Badge
import io.reactivex.rxjava3.core.Observable
import repository.ScoreRepository

class GetBadgesUseCase(
    private val scoreRepository: ScoreRepository,
) {
    fun getBadges(): Observable<List<Badge>> = scoreRepository.getBadges()
}
