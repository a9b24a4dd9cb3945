/*
 * A policy counts as single motor only with exactly one risk and a number starting with a listed
 * code, such as MPA123.
 */
package app.insurance

import app.banking.Policy2

private val motorPolicyCodes = setOf("MPA", "MPS", "MPG", "MVA", "CAR")

class MotorPolicyChecker {

    fun isSingleMotorPolicy(policy: Policy2): Boolean =
        when {
            policy.risks.size != 1 -> false
            else -> policy.policyNumber.substring(0, 3) in motorPolicyCodes
        }
}
