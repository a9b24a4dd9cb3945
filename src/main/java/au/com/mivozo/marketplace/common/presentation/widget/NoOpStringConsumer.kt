/*
 * Implements a String callback that ignores its argument and does nothing.
 */
package au.com.mivozo.marketplace.common.presentation.widget

internal object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(it: String) {
        // nothing to do
    }
}
