package app.biller.add

/**
 * Forwards a disclaimer-loading error unchanged to the presenter's onGetDisclaimerFailure.
 */
internal class DisclaimerFailureFunction(@JvmField val receiver: TransferPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.onGetDisclaimerFailure(error)
    }
}
