/*
 * One checklist tier as immutable data, with nullable tasks and progress.
 */
package au.com.mivozo.marketplace.banking.talsaza.data.model

data class ActivationChecklistTier(
    val id: Int,
    val status: String,
    val iconUrl: String,
    val title: String,
    val code: String,
    val overview: String,
    val tasks: List<ActivationChecklistTask>?,
    val progress: Progress?,
) {
    /**
     * Holds a percentage number alongside its separate display text.
     */
    data class Progress(
        val percentageComplete: Int,
        val display: String,
    )
}
