package app.biller.add

/**
 * Forwards a payee-loading error unchanged to the presenter's onPayeeFailure.
 */
internal class PayeeFailureFunction(@JvmField val receiver: TransferPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.onPayeeFailure(error)
    }
}
