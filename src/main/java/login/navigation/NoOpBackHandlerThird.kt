/*
 * A function object that does nothing when invoked, usable wherever a no-argument Unit callback is
 * expected.
 */
package login.navigation

object NoOpBackHandlerThird : () -> Unit {
    override fun invoke() {}
}
