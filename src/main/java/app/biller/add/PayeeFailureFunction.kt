package app.biller.add

/**
 * Forwards a payee-loading error unchanged to the presenter's handlePayeesError.
 */
internal class PayeeFailureFunction(@JvmField val receiver: TransferPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.handlePayeesError(error)
    }
}
