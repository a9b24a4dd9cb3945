/*
 * Describes one cashback request row, typed by OnboardingRowType, with an optional list of nested
 * steps that each carry their own type, title, description and icon.
 */
package app.cashback.model

import onboarding.OnboardingRowType

data class CashbackRequestItem(
    val type: OnboardingRowType,
    val title: String,
    val description: String?,
    val iconUrl: String?,
    val steps: List<CashbackRequestSteps>?
) {
    data class CashbackRequestSteps(
        val type: OnboardingRowType,
        val title: String,
        val description: String,
        val iconUrl: String?
    )
}
