/*
 * Singleton function value whose invoke returns Unit and has no effect.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

internal object NoOpHomeBackAction : () -> Unit {
    override fun invoke() = Unit
}
