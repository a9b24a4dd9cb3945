package deliverypolicy

/**
 * Outcome of switching policies to electronic delivery; on a partial failure unchangedPolicyIds
 * lists the policies that kept postal delivery.
 */
data class ElectronicDeliveryUpdateResult(
    val isSuccess: Boolean,
    val unchangedPolicyIds: List<String> = emptyList(),
)
