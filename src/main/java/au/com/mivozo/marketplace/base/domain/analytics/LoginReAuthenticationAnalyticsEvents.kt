/*
 * Defines the shared page-view events for re-authentication by password, PIN and fingerprint, each
 * created once with the companion object and reused by callers. Every event joins the presenter
 * package prefix to a class name and appends a suffix to login:reauthentication to form its page
 * name. Within each method, LOGIN_STARTED and LOGIN_COMPLETED events mark the stages.
 * JEOPARDY_BUSINESS events pair an empty errors list with one StringResources jeopardy message.
 * Many events share a page name, so the events list, jeopardy message, loginType and caller class
 * are what tell them apart.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import app.res.StringResources

class LoginReAuthenticationAnalyticsEvents {
    companion object {
        private const val REAUTH_PREFIX = "au.com.mivozo.marketplace.presentation.login.presenter."
        private const val PAGENAME_PREFIX = "login:reauthentication"

        /**
         * Values for loginType. Each event sets exactly one of these, except WELCOME and
         * FORGOT_PIN, which set none.
         */
        private const val PASSWORD_LOGIN_TYPE = "password"
        private const val PIN_LOGIN_TYPE = "pin"
        private const val FINGERPRINT_LOGIN_TYPE = "fingerprint"

        /**
         * Shared event names for the start and completion of each method; failure events use the
         * JEOPARDY_BUSINESS literal instead.
         */
        private const val REAUTH_LOGIN_STARTED = "LOGIN_STARTED"
        private const val REAUTH_LOGIN_COMPLETED = "LOGIN_COMPLETED"

        /**
         * The ${} form here and the $ form used below give the same result, because a hyphen
         * cannot continue an identifier; this expands to login:reauthentication-welcome. No events
         * or loginType are set.
         */
        val WELCOME = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "LoginWelcomeViewModel",
            pageName = "${PAGENAME_PREFIX}-welcome",
            screenRef = "LOG_007",
        )
        /**
         * Shares login:reauthentication-password with PASSWORD_LOCKED and PASSWORD_ERROR; its
         * LOGIN_STARTED event is what separates it.
         */
        val PASSWORD_STARTED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "PasswordLoginViewModel",
            pageName = "$PAGENAME_PREFIX-password",
            screenRef = "LOG_008",
            events = listOf(REAUTH_LOGIN_STARTED),
            loginType = PASSWORD_LOGIN_TYPE,
        )
        val PASSWORD_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "ReauthWithPasswordPresenter",
            pageName = "$PAGENAME_PREFIX-completed",
            screenRef = "LOG_008",
            events = listOf(REAUTH_LOGIN_COMPLETED),
            loginType = PASSWORD_LOGIN_TYPE,
        )
        /**
         * Shares login:reauthentication-unsuccessful with the PIN failure and both fingerprint
         * failures, so loginType and the jeopardy message are what mark it as a password failure.
         */
        val PASSWORD_UNSUCCESSFUL = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "ReauthWithPasswordPresenter",
            pageName = "$PAGENAME_PREFIX-unsuccessful",
            screenRef = "LOG_008",
            events = listOf("JEOPARDY_BUSINESS"),
            loginType = PASSWORD_LOGIN_TYPE,
            errors = emptyList(),
            jeopardyMessages = listOf(StringResources.JEOPARDY_BUSINESS_L2_SECURITY),
        )
        /**
         * Uses the password page name rather than the unsuccessful one, and carries its own
         * jeopardy message.
         */
        val PASSWORD_LOCKED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "UsernamePasswordLoginViewModel",
            pageName = "$PAGENAME_PREFIX-password",
            screenRef = "LOG_008",
            events = listOf("JEOPARDY_BUSINESS"),
            errors = emptyList(),
            jeopardyMessages = listOf(StringResources.JEOPARDY_BUSINESS_L2_PASSWORD_LOCKED),
            loginType = PASSWORD_LOGIN_TYPE,
        )
        /**
         * Sets no events list or jeopardy message, so those fields take AnalyticsEvent's defaults.
         */
        val PASSWORD_ERROR = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "ReauthWithPasswordPresenter",
            pageName = "$PAGENAME_PREFIX-password",
            screenRef = "LOG_008",
            loginType = PASSWORD_LOGIN_TYPE,
        )
        /**
         * Four events share login:reauthentication-pin. This one records LOGIN_STARTED, PIN_ERROR
         * records no events, and PIN_LOCKED and FORGOT_PIN_TOO_MANY_ATTEMPTS differ only in their
         * jeopardy message.
         */
        val PIN_REAUTHENTICATION = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "PinLoginViewModel",
            pageName = "$PAGENAME_PREFIX-pin",
            screenRef = "LOG_009",
            events = listOf(REAUTH_LOGIN_STARTED),
            loginType = PIN_LOGIN_TYPE,
        )
        /**
         * Also records LOGIN_STARTED like PIN_REAUTHENTICATION, but has its own page name,
         * login:reauthentication-pin-start, and a different caller class.
         */
        val PIN_STARTED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "EnablePinViewModel",
            pageName = "$PAGENAME_PREFIX-pin-start",
            screenRef = "LOG_009",
            events = listOf(REAUTH_LOGIN_STARTED),
            loginType = PIN_LOGIN_TYPE,
        )
        /**
         * Pairs with PIN_STARTED: it has the same caller class and the page name
         * login:reauthentication-pin-completed.
         */
        val PIN_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "EnablePinViewModel",
            pageName = "$PAGENAME_PREFIX-pin-completed",
            screenRef = "LOG_009",
            events = listOf(REAUTH_LOGIN_COMPLETED),
            loginType = PIN_LOGIN_TYPE,
        )
        /**
         * Reports a PIN failure under the shared unsuccessful page name, with PIN loginType and a
         * PIN-specific jeopardy message.
         */
        val PIN_UNSUCCESSFUL = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "EnablePinPromptPresenter",
            pageName = "$PAGENAME_PREFIX-unsuccessful",
            screenRef = "LOG_009",
            events = listOf("JEOPARDY_BUSINESS"),
            errors = emptyList(),
            jeopardyMessages = listOf(StringResources.JEOPARDY_BUSINESS_L2_PIN),
            loginType = PIN_LOGIN_TYPE,
        )
        /**
         * Sets no events or jeopardy message, so it differs from PIN_REAUTHENTICATION on the same
         * page only in caller class and events.
         */
        val PIN_ERROR = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "EnablePinPromptPresenter",
            pageName = "$PAGENAME_PREFIX-pin",
            screenRef = "LOG_009",
            loginType = PIN_LOGIN_TYPE,
        )
        val PIN_LOCKED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "PinLoginViewModel",
            pageName = "$PAGENAME_PREFIX-pin",
            screenRef = "LOG_009",
            events = listOf("JEOPARDY_BUSINESS"),
            errors = emptyList(),
            jeopardyMessages = listOf(StringResources.JEOPARDY_BUSINESS_L2_LOCKED),
            loginType = PIN_LOGIN_TYPE,
        )
        /**
         * Sets neither events nor loginType, so only the page name, screenRef and caller class are
         * fixed.
         */
        val FORGOT_PIN = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "ForgotPinViewModel",
            pageName = "$PAGENAME_PREFIX-forgot-pin",
            screenRef = "LOG_009",
        )
        val FORGOT_PIN_TOO_MANY_ATTEMPTS = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "PinLoginViewModel",
            pageName = "$PAGENAME_PREFIX-pin",
            screenRef = "LOG_009",
            events = listOf("JEOPARDY_BUSINESS"),
            errors = emptyList(),
            jeopardyMessages = listOf(StringResources.JEOPARDY_BUSINESS_L2_PIN_TOO_MANY_ATTEMPTS),
            loginType = PIN_LOGIN_TYPE,
        )
        /**
         * The only fingerprint event with screenRef LOG_021; the completed event and both
         * unsuccessful events use LOG_022.
         */
        val FINGERPRINT_STARTED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "EnableQuickLoginViewModel",
            pageName = "$PAGENAME_PREFIX-biometrics",
            screenRef = "LOG_021",
            events = listOf(REAUTH_LOGIN_STARTED),
            loginType = FINGERPRINT_LOGIN_TYPE,
        )
        val FINGERPRINT_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "EnableQuickLoginViewModel",
            pageName = "$PAGENAME_PREFIX-biometrics-completed",
            screenRef = "LOG_022",
            events = listOf(REAUTH_LOGIN_COMPLETED),
            loginType = FINGERPRINT_LOGIN_TYPE,
        )
        /**
         * The two fingerprint failures match in every field but their jeopardy message, so that
         * message alone separates them in the recorded data.
         */
        val FINGERPRINT_UNSUCCESSFUL_SENSOR = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "ReauthWelcomePresenter",
            pageName = "$PAGENAME_PREFIX-unsuccessful",
            screenRef = "LOG_022",
            events = listOf("JEOPARDY_BUSINESS"),
            errors = emptyList(),
            jeopardyMessages = listOf(StringResources.JEOPARDY_BUSINESS_L2_SENSOR),
            loginType = FINGERPRINT_LOGIN_TYPE,
        )
        val FINGERPRINT_UNSUCCESSFUL_SERVER = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REAUTH_PREFIX + "ReauthWelcomePresenter",
            pageName = "$PAGENAME_PREFIX-unsuccessful",
            screenRef = "LOG_022",
            events = listOf("JEOPARDY_BUSINESS"),
            errors = emptyList(),
            jeopardyMessages = listOf(StringResources.JEOPARDY_BUSINESS_L2_GENERAL),
            loginType = FINGERPRINT_LOGIN_TYPE,
        )
    }
}
