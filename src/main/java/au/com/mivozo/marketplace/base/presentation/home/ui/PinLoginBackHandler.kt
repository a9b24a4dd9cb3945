/*
 * A no-op callback that PIN login passes to BackHandler to swallow system back presses.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

internal object PinLoginBackHandler : () -> Unit {
    override fun invoke() {}
}
