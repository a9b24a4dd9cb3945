package app.destinations

import app.res.StringResources

/**
 * Title resources for the rewards tab, one for the legacy rewards screen and one for the new one
 * (picked by newRewardsScreenFlag).
 */
object RewardsDestinations {

    fun legacyRewards(): Int = StringResources.legacyRewardsTitle

    fun newRewards(): Int = StringResources.newRewardsTitle
}
