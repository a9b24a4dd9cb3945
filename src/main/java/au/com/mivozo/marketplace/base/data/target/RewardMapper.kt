/*
 * Turns a JSON array of rewards into domain Reward objects. Gson parses the string into response
 * models, and each field is then mapped: the platform name to a RewardsProgram constant, the
 * action through mapActionIdsToUrl with the two ids, and background images to Image. The remaining
 * functions are standalone lookups from a rewards section to its app URL, and from an analytics
 * target to a cache type or rewards tag. No state is shared between calls.
 */
package au.com.mivozo.marketplace.base.data.target

import au.com.mivozo.marketplace.base.data.target.model.ImageResponse
import au.com.mivozo.marketplace.base.data.target.model.RewardResponse
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import app.content.model.Image
import app.content.model.Reward
import app.content.model.RewardsProgram
import app.content.model.RewardsSection
import app.links.AppUrl
import com.google.gson.Gson
import java.util.Locale

/**
 * Output order matches the JSON array order, and an empty array gives an empty list. Malformed
 * JSON makes Gson throw, and the exception propagates to the caller.
 */
fun mapToDomainReward(rewardsListString: String, mivozoAnonymousId: String, obfuscatedCustomerId: String): List<Reward> {
    val rewards = rewardsStringToJson(rewardsListString)
    return rewards.map {
        val rewardResponse = it
        Reward(
            title = rewardResponse.title,
            description = rewardResponse.description,
            platform = mapRewardPlatform(rewardResponse.platform),
            action = mapActionIdsToUrl(
                actionUrlLabel = rewardResponse.action.label,
                actionUrlString = rewardResponse.action.url,
                mivozoAnonymousId = mivozoAnonymousId,
                obfuscatedCustomerId = obfuscatedCustomerId
            ),
            backgroundImages = rewardResponse.backgroundImageUrls.mapListToList()
        )
    }
}

/**
 * Parses into an array class because a generic List type would lose its element type at runtime;
 * asList then wraps the array as a list.
 */
private fun rewardsStringToJson(rewardsListString: String): List<RewardResponse> =
    Gson().fromJson(rewardsListString, Array<RewardResponse>::class.java).asList()

// Images default to being shown in the marketplace when the flag is absent
private fun List<ImageResponse>.mapListToList(): List<Image> = this.map {
    Image(
        displayMarketPref = it.displayMarketPref ?: true,
        width = it.width,
        url = it.url
    )
}

/**
 * A null platform yields null. Otherwise the name is uppercased with Locale.ROOT so device locale
 * case rules cannot alter it. A name with no matching constant makes valueOf throw
 * IllegalArgumentException.
 */
private fun mapRewardPlatform(platform: String?): RewardsProgram? =
    platform?.let { RewardsProgram.valueOf(it.uppercase(Locale.ROOT)) }

/**
 * Exhaustive when with no else branch, so adding a RewardsSection constant fails compilation until
 * it is mapped here.
 */
fun mapRewardTypeUrlPath(rewardType: RewardsSection): String =
    when (rewardType) {
        RewardsSection.SHOP_REWARDS -> AppUrl.SHOP_REWARDS.url
        RewardsSection.SEARCH_REWARDS -> AppUrl.SEARCH_REWARDS.url
        RewardsSection.MY_PURCHASES -> AppUrl.MY_PURCHASES.url
        RewardsSection.MANAGE_EWALLET -> AppUrl.MANAGE_EWALLET.url
        RewardsSection.REWARDS_PROFILE -> AppUrl.REWARDS_PROFILE.url
        RewardsSection.PAYMENT_METHODS -> AppUrl.PAYMENT_METHODS.url
        RewardsSection.EWALLET_ACTIVITY -> AppUrl.EWALLET_ACTIVITY.url
    }

/**
 * The tag comes straight from the target's own rewardsTag property.
 */
fun mapRewardsTagFromOrigin(targetOrigin: AnalyticsTarget) = targetOrigin.rewardsTag

/**
 * Also exhaustive over AnalyticsTarget, so each new target needs a cache type here.
 */
fun mapRewardsCacheType(targetOrigin: AnalyticsTarget) = when (targetOrigin) {
    AnalyticsTarget.REWARDS_OVERVIEW -> CacheType.REWARDS_OVERVIEW
    AnalyticsTarget.REWARDS -> CacheType.REWARDS_FOR_YOU
    AnalyticsTarget.BANKING -> CacheType.REWARDS_BANKING
    AnalyticsTarget.INSURANCE -> CacheType.REWARDS_INSURANCE
    AnalyticsTarget.MARKETPLACE -> CacheType.REWARDS_MARKETPLACE
    AnalyticsTarget.INSIGHTS -> CacheType.REWARDS_INSIGHTS
}
