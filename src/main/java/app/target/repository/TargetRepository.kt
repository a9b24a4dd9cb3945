/*
 * Declares its operations as RxJava types: Completable for the two id steps that yield no value,
 * and Single for the profile, rewards, offer and URLs. The cache reset and the next-offer dates
 * are plain calls.
 */
package app.target.repository

import app.content.model.ActiveProfile
import app.content.model.Offer
import app.content.model.Reward
import app.content.model.RewardsSection
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.net.URI
import java.time.LocalDate

/**
 * Personalised content (offers, rewards) and the visitor ids that go with it.
 */
interface TargetRepository {
    fun setObfuscatedCustomerId(): Completable

    fun getExperienceCloudId(): Completable

    fun getActiveProfile(targetOrigin: AnalyticsTarget): Single<ActiveProfile>

    fun invalidateActiveProfileCache()

    /**
     * Takes an ActiveProfile, so a caller gets one from getActiveProfile first. getOffer works the
     * same way.
     */
    fun getRewards(targetOrigin: AnalyticsTarget, activeProfile: ActiveProfile): Single<List<Reward>>

    fun getOffer(targetOrigin: AnalyticsTarget, activeProfile: ActiveProfile): Single<Offer>

    fun appendTargetParametersToUrl(url: URI): Single<URI>

    fun getRewardTypeUrl(rewardType: RewardsSection): Single<URI>

    fun getAamiLuckyClubUrl(): Single<URI>

    /**
     * Accepts null, and getNextInsuranceOfferAvailableDate can also return null.
     */
    fun setNextBankingOfferAvailableDate(date: LocalDate?)

    fun setNextInsuranceOfferAvailableDate(date: LocalDate?)

    fun getNextInsuranceOfferAvailableDate(): LocalDate?
}
