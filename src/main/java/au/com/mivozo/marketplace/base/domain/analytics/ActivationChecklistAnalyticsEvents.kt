/*
 * Builds analytics events for the activation checklist widget from tier and task codes passed in
 * by the caller, returning a new AnalyticsEvent on every call. The three task-level builders share
 * the tier-task screen reference and a page name extended with both codes. The two tier-level
 * builders use the bare page-name prefix and the checklist screen reference. Only the task load
 * event is a page view; the others are events told apart by the suffix on selfServiceType.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class ActivationChecklistAnalyticsEvents {
    companion object {

        private const val PAGENAME_PREFIX = "au:sun:mobileapp:marketplace:money:activation-widget"
        private const val ACTIVATION_CHECKLIST_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.activationchecklist.presenter."
        /**
         * Screen reference for the two tier-level builders; the AW02 value below goes on the three
         * task-level builders.
         */
        private const val ACTIVATION_CHECKLIST_SCREEN_REF = "AW01"
        private const val ACTIVATION_CHECKLIST_TIER_TASK_SCREEN_REF = "AW02"

        /**
         * For tierCode "T1" and taskCode "K2", pageName becomes the prefix followed by ":T1:K2"
         * and selfServiceType becomes "Money:ActivationWidget:T1:K2", with no action suffix.
         */
        fun buildActivationChecklistActiveTierTaskPageAnalyticsLoadEvent(
            tierCode: String,
            taskCode: String,
        ): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = "$PAGENAME_PREFIX:$tierCode:$taskCode",
                screenRef = ACTIVATION_CHECKLIST_TIER_TASK_SCREEN_REF,
                callerClassName = "${ACTIVATION_CHECKLIST_PREFIX}ActivationChecklistTaskPresenter",
                selfServiceType = "Money:ActivationWidget:$tierCode:$taskCode",
            )
        }

        /**
         * Same page name and screen as the load event, but tracked as an EVENT with ":Complete"
         * appended to selfServiceType.
         */
        fun buildActivationChecklistActiveTierTaskPageAnalyticsCompleteEvent(
            tierCode: String,
            taskCode: String,
        ): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = "$PAGENAME_PREFIX:$tierCode:$taskCode",
                screenRef = ACTIVATION_CHECKLIST_TIER_TASK_SCREEN_REF,
                callerClassName = "${ACTIVATION_CHECKLIST_PREFIX}ActivationChecklistTaskPresenter",
                selfServiceType = "Money:ActivationWidget:$tierCode:$taskCode:Complete"
            )
        }

        /**
         * Identical to the complete event except selfServiceType ends in ":Skip".
         */
        fun buildActivationChecklistActiveTierTaskPageAnalyticsSkipEvent(
            tierCode: String,
            taskCode: String,
        ): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = "$PAGENAME_PREFIX:$tierCode:$taskCode",
                screenRef = ACTIVATION_CHECKLIST_TIER_TASK_SCREEN_REF,
                callerClassName = "${ACTIVATION_CHECKLIST_PREFIX}ActivationChecklistTaskPresenter",
                selfServiceType = "Money:ActivationWidget:$tierCode:$taskCode:Skip"
            )
        }

        /**
         * Codes are not checked, so an empty tierCode yields "Money:ActivationWidget::Start".
         */
        fun buildActivationChecklistActiveTierPageAnalyticsEvent(
            tierCode: String
        ): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                screenRef = ACTIVATION_CHECKLIST_SCREEN_REF,
                callerClassName = "${ACTIVATION_CHECKLIST_PREFIX}ActivationChecklistPresenter",
                selfServiceType = "Money:ActivationWidget:$tierCode:Start"
            )
        }

        /**
         * Shares page name and screen with the start event; only the ":Complete" suffix differs.
         */
        fun buildActivationChecklistActiveTierCompletePageAnalyticsEvent(
            tier: String
        ): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                screenRef = ACTIVATION_CHECKLIST_SCREEN_REF,
                callerClassName = "${ACTIVATION_CHECKLIST_PREFIX}ActivationChecklistPresenter",
                selfServiceType = "Money:ActivationWidget:$tier:Complete"
            )
        }
    }
}
