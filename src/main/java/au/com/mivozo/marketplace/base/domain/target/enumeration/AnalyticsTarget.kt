/*
 * Maps app screens to tracking tag strings, where each entry sets only the offer, rewards or
 * article tag it uses and the others stay empty.
 */
package au.com.mivozo.marketplace.base.domain.target.enumeration

enum class AnalyticsTarget(
    val offerTag: String = "",
    val rewardsTag: String = "",
    val articleTag: String = ""
) {
    REWARDS_OVERVIEW(rewardsTag = "P-au:sun:mobileapp:aami:overview:rewards:01"),
    REWARDS(rewardsTag = "P-au:sun:mobileapp:aami:myrewards:01"),
    BANKING(offerTag = "P-au:sun:mobileapp:aami:home:banking:01"),
    INSURANCE(offerTag = "P-au:sun:mobileapp:aami:home:insurance:01"),
    MARKETPLACE(offerTag = "P-au:sun:mobileapp:aami:catalogueandoffers:01"),
    /**
     * INSIGHTS is the only entry with two tags set, and both hold the same string.
     */
    INSIGHTS(
        offerTag = "P-au:sun:mobileapp:aami:insights:article:01",
        articleTag = "P-au:sun:mobileapp:aami:insights:article:01")
}
