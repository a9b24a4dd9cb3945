/*
 * Fetches the rewards list for an analytics target, sending the active profile for signed-in users
 * and an empty profile for guests.
 */
package app.target2

import app.target.repository.TargetRepository
import app.auth8.GuestStatusChecker
import app.content.model.ActiveProfile
import app.content.model.Reward
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import io.reactivex.rxjava3.core.Single

class GetRewards(
    private val getActiveProfileUseCase: GetActiveProfile,
    private val targetRepository: TargetRepository,
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
) {
    fun getRewards(targetOrigin: AnalyticsTarget): Single<List<Reward>> {
        return if (isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut()) {
            // Guests skip the profile lookup entirely and send the shared empty profile.
            targetRepository.getRewards(targetOrigin, EMPTY_PROFILE)
        } else {
            getActiveProfileUseCase.getActiveProfile(targetOrigin)
                .flatMap { targetRepository.getRewards(targetOrigin, it) }
        }
    }

    private companion object {
        /**
         * Created once and reused for every guest call, whereas GetOffer builds a new
         * ActiveProfile for each call.
         */
        val EMPTY_PROFILE = ActiveProfile()
    }
}
