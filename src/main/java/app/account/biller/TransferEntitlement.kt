/*
 * Three flags, each defaulting to true, so TransferEntitlement() with no arguments sets all three
 * to true.
 */
package app.account.biller

data class TransferEntitlement(
    val entitledToSelf: Boolean = true,
    val entitledToOthers: Boolean = true,
    val entitledToBiller: Boolean = true,
) {

    /**
     * Printed as TransferEntitlementOptions.
     */
    override fun toString(): String =
        "TransferEntitlementOptions(isEntitledToTransferToSelf=$entitledToSelf" +
            ", isEntitledToTransferToOthers=$entitledToOthers" +
            ", isEntitledToTransferToBiller=$entitledToBiller)"
}
