package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

/**
 * No operation callback function.
 */
internal object NoOpCallback : () -> Unit {
    /**
     * Use this wherever a () -> Unit is required but the event should do nothing.
     */
    override fun invoke(): Unit {}
}
