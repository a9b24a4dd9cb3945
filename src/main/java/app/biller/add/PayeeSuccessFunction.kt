package app.biller.add

/**
 * Hands loaded payees with disclaimer to the presenter's onPayeeSuccess.
 */
internal class PayeeSuccessFunction(@JvmField val receiver: TransferPresenter) : (app.payments.model.PayeesWithDisclaimerItem) -> Unit {
    override fun invoke(payees: app.payments.model.PayeesWithDisclaimerItem) {
        receiver.onPayeeSuccess(payees)
    }
}
