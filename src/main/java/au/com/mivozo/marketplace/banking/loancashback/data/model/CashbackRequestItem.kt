/*
 * Describes one cashback request entry, which may carry nested steps.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.model

data class CashbackRequestItem(
    val type: String,
    val title: String,
    val description: String? = null,
    val iconUrl: String? = null,
    val steps: List<CashbackRequestSteps>? = null
) {
    /**
     * One step; unlike its parent entry, every field here is required and non-null.
     */
    data class CashbackRequestSteps(
        val title: String,
        val description: String,
        val iconUrl: String
    )
}
