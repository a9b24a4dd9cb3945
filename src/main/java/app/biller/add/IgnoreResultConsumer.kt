/*
 * Result callback that accepts a TransferValidationResult and discards it without use.
 */
package app.biller.add

internal object IgnoreResultConsumer : (app.account.biller.TransferValidationResult) -> Unit {
    override fun invoke(it: app.account.biller.TransferValidationResult) {}
}
