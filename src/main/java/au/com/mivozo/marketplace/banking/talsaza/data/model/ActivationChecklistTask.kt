/*
 * Plain immutable record of one checklist task; type, image, detailed description and actions may
 * each be null.
 */
package au.com.mivozo.marketplace.banking.talsaza.data.model

data class ActivationChecklistTask(
    val id: Int,
    val status: String,
    val type: String?,
    val imageUrl: String?,
    val weighting: Int,
    val title: String,
    val code: String,
    val overview: String,
    val detailedDescription: String?,
    val actions: List<ActivationChecklistAction>?,
)
