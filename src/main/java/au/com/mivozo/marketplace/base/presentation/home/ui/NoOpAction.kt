/*
 * Shared () -> Unit callback that does nothing, for required callback parameters.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

object NoOpAction: () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
