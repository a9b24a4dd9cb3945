/*
 * Failure callback that passes any Throwable unchanged to the presenter's handleSubmitFailure.
 */
package app.biller.add

internal class UpdateScheduledPaymentFailureFunction(@JvmField val receiver: TransferPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.handleSubmitFailure(error)
    }
}
