/*
 * Wraps a redraw submission whose item and action lists default to null, not to empty lists.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.model

data class RegisterRedrawConfirmationResponse(
    val redrawSubmission: RedrawSubmission
) {
    data class RedrawSubmission(
        val items: List<RedrawSubmissionItem>? = null,
        val actions: List<RedrawSubmissionAction>? = null
    ) {
        data class RedrawSubmissionAction(
            val title: String,
            val actionType: String,
            val style: String
        )

        /**
         * Description and icon may be null but have no defaults, so callers must pass them
         * explicitly.
         */
        data class RedrawSubmissionItem(
            val type: String,
            val title: String,
            val description: String?,
            val iconUrl: String?
        )
    }
}
