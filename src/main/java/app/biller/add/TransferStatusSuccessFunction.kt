package app.biller.add

/**
 * Passes the transfer-status flag unchanged to onGetTransferStatusSuccess.
 */
internal class TransferStatusSuccessFunction(@JvmField val receiver: TransferPresenter) : (Boolean) -> Unit {
    override fun invoke(allowed: Boolean) {
        receiver.onGetTransferStatusSuccess(allowed)
    }
}
