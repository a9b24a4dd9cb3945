package app.biller.add

/**
 * Passes the transfer-status flag unchanged to showAccountWarning.
 */
internal class TransferStatusSuccessFunction(@JvmField val receiver: TransferPresenter) : (Boolean) -> Unit {
    override fun invoke(allowed: Boolean) {
        receiver.showAccountWarning(allowed)
    }
}
