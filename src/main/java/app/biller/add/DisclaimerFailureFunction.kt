package app.biller.add

/**
 * Forwards a disclaimer-loading error unchanged to the presenter's handleValidationError (the validation request's error handler).
 */
internal class DisclaimerFailureFunction(@JvmField val receiver: TransferPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.handleValidationError(error)
    }
}
