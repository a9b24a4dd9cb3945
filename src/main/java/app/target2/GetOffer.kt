/*
 * Fetches an offer for an analytics target, using the user's active profile only when the user is
 * neither a guest nor hard logged out.
 */
package app.target2

import app.target.repository.TargetRepository
import app.auth8.GuestStatusChecker
import app.content.model.ActiveProfile
import app.content.model.Offer
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import io.reactivex.rxjava3.core.Single

class GetOffer(
    private val getActiveProfileUseCase: GetActiveProfile,
    private val targetRepository: TargetRepository,
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
) {
    fun getOffer(targetOrigin: AnalyticsTarget): Single<Offer> {
        // The guest check runs when getOffer is called, not when the Single is subscribed to. For
        // a guest, no profile is loaded and a new empty profile is sent.
        return if (isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut()) {
            targetRepository.getOffer(targetOrigin, ActiveProfile())
        } else {
            // flatMap makes the offer request start only after the profile arrives. A failed
            // profile load still ends up here with an empty profile.
            getActiveProfileUseCase.getActiveProfile(targetOrigin)
                .flatMap { targetRepository.getOffer(targetOrigin, it) }
        }
    }
}
