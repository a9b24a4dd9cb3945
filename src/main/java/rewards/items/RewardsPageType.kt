package rewards.items

/**
 * The pages of the Invia rewards site; buildPageUrl maps each one to the page name put into the
 * single sign-on URL.
 */
enum class RewardsPageType {
    ACTIVITY,
    EXPLORE,
    SHOW_ALL,
    HOW_WORKS,
    FAQ,
    SUPPORT,
    TC,
}
