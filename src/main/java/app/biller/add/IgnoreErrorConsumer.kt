/*
 * Error callback that accepts any Throwable and discards it without any action.
 */
package app.biller.add

internal object IgnoreErrorConsumer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
