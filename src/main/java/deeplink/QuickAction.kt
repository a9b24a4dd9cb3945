package deeplink

/**
 * Where the app should go once it has started or the user has logged in: a deep link, a home
 * screen quick action or a login status to report. Passed between screens as a Serializable extra
 * and by name (see SplashActivity.newIntent).
 */
enum class QuickAction {
    QUICK_ACTION_ACCOUNT_POLICIES,
    QUICK_ACTION_MONEY,
    QUICK_ACTION_REWARD,
    DEEP_LINK_ASYNC,
    DEEP_LINK_BANK_TRANSACTIONS,
    DEEP_LINK_CLAIMS,
    DEEP_LINK_CLAIM_DETAILS,
    DEEP_LINK_EMAIL_VERIFICATION,
    DEEP_LINK_IPR_NAVIGATION,
    DEEP_LINK_MANAGE_INSURANCE,
    DEEP_LINK_MARKETPLACE,
    DEEP_LINK_MOTOR_CONNECT,
    DEEP_LINK_MOTOR_CONNECT_ONBOARDING,
    DEEP_LINK_MOTOR_CONNECT_WITH_REWARDS,
    DEEP_LINK_NOTIFICATION_DETAILS,
    DEEP_LINK_NOTIFICATION_PREFERENCE_SETTINGS,
    DEEP_LINK_PROFILE,
    DEEP_LINK_RESET_PASSWORD,
    DEEP_LINK_WEATHER_ALERT,
    INITIAL_LOGIN,
    PIN_SET,
    PIN_ACTIVATED,
    FINGERPRINT_ACTIVATED;

    companion object {
        /**
         * The action with this name, or null when the name is null or not one of the actions.
         */
        fun fromName(name: String?): QuickAction? = entries.firstOrNull { it.name == name }
    }
}
