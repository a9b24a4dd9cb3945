package deeplink

/**
 * Where the app goes once the user is in: a home-screen quick action, a deep link's target screen,
 * or a login status (first login, PIN or fingerprint just set up) that the next screen reacts to.
 * Passed between screens as a Serializable extra.
 */
enum class QuickAction {
    QUICK_ACTION_ACCOUNT_POLICIES,
    QUICK_ACTION_MONEY,
    QUICK_ACTION_REWARD,
    INITIAL_LOGIN,
    PIN_SET,
    PIN_ACTIVATED,
    FINGERPRINT_ACTIVATED,
    DEEP_LINK_ASYNC,
    DEEP_LINK_BANK_TRANSACTIONS,
    DEEP_LINK_CLAIMS,
    DEEP_LINK_CLAIM_DETAILS,
    DEEP_LINK_EMAIL_VERIFICATION,
    DEEP_LINK_IPR_NAVIGATION,
    DEEP_LINK_MARKETPLACE,
    DEEP_LINK_MOTOR_CONNECT,
    DEEP_LINK_MOTOR_CONNECT_ONBOARDING,
    DEEP_LINK_MOTOR_CONNECT_WITH_REWARDS,
    DEEP_LINK_NOTIFICATION_DETAILS,
    DEEP_LINK_NOTIFICATION_PREFERENCE_SETTINGS,
    DEEP_LINK_PROFILE,
    DEEP_LINK_RESET_PASSWORD,
    DEEP_LINK_WEATHER_ALERT,
}
