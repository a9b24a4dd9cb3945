/*
 * A lambda of type () -> Unit that does nothing when invoked.
 */
package login.navigation

internal val EmptyBackHandlerB: () -> Unit = {}
