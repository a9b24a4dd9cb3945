package app.biller.add

/**
 * Hands loaded payees with disclaimer to the presenter's onPayeesLoaded.
 */
internal class PayeeSuccessFunction(@JvmField val receiver: TransferPresenter) : (app.payments.model.PayeesWithDisclaimerItem) -> Unit {
    override fun invoke(payees: app.payments.model.PayeesWithDisclaimerItem) {
        receiver.onPayeesLoaded(payees)
    }
}
