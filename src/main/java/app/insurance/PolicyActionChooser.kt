package app.insurance

import app.banking.Policy2
import actiontype.ActionType
import brand.Brand

/** Determines the recommended next-action for a policy.
 *
 *  - Renewable policies, and policies of one particular brand, get [ActionType.POLICY_RENEW_NOW].
 *  - Policies paid monthly that have a reference get [ActionType.POLICY_MORE_INFO].
 *  - Anything else gets [ActionType.POLICY_CALL_US]. */
class PolicyActionChooser {

    /**
     * The first match wins, so a renewable monthly policy gets RENEW_NOW, not MORE_INFO.
     */
    fun getPolicyAction(policyDetails: Policy2): ActionType = when {
        policyDetails.requiresCallUs() -> ActionType.POLICY_RENEW_NOW
        policyDetails.hasMonthlyPaymentDetails() -> ActionType.POLICY_MORE_INFO
        else -> ActionType.POLICY_CALL_US
    }

    /**
     * A null frequency counts as not monthly. A null or empty reference3 also gives false.
     */
    private fun Policy2.hasMonthlyPaymentDetails() = premium2.frequency?.startsWith("monthly", ignoreCase = true) == true && !reference3.isNullOrEmpty()

    private fun Policy2.requiresCallUs() = isRenewable2 || brand == Brand.BINGLE

    companion object
}
