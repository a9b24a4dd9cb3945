/*
 * Loads the active profile for an analytics target and turns any load failure into an empty
 * default profile.
 */
package app.target2

import app.target.repository.TargetRepository
import app.content.model.ActiveProfile
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class GetActiveProfile(
    private val targetRepository: TargetRepository
) {

    /**
     * Because of the fallback, a failure emitted by the repository single never reaches the
     * subscriber. GetOffer and GetRewards rely on this, since their profile step therefore always
     * succeeds with some profile.
     */
    fun getActiveProfile(targetOrigin: AnalyticsTarget): Single<ActiveProfile> {
        return targetRepository.getActiveProfile(targetOrigin)
            .onErrorResumeNext(ProfileErrorFallback)
    }

    // Falls back to an empty profile when the profile cannot be loaded
    private object ProfileErrorFallback : Function<Throwable, SingleSource<out ActiveProfile>> {
        /**
         * The error is ignored and a new ActiveProfile() is returned on every failure.
         */
        override fun apply(it: Throwable): SingleSource<out ActiveProfile> {
            return Single.just(ActiveProfile())
        }
    }

}
