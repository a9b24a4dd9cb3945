/*
 * Holds the single flag saying whether the activation checklist applies.
 */
package au.com.mivozo.marketplace.banking.talsaza.data.model

data class ActivationChecklistEligibilityResponse(
    val eligible: Boolean,
)
