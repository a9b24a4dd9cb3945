/*
 * Holds a checklist status with its tiers, plus a nested type for a confirmation title and
 * message.
 */
package au.com.mivozo.marketplace.banking.talsaza.data.model

data class ActivationChecklistResponse(
    val status: String,
    val tiers: List<ActivationChecklistTier>,
) {

    data class Meta(
        val confirmation: Confirmation,
    ) {
        data class Confirmation(
            val title: String,
            val message: String,
        )
    }
}
