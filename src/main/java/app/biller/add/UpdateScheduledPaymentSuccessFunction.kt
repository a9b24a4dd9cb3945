/*
 * No-argument success callback that only calls the presenter's onUpdateSuccess.
 */
package app.biller.add

internal class UpdateScheduledPaymentSuccessFunction(@JvmField val receiver: TransferPresenter) : () -> Unit {
    override fun invoke() {
        receiver.onUpdateSuccess()
    }
}
