/*
 * Closed set of three actions a user can take on a PIN error.
 */
package app.onboarding.state

sealed class PinErrorAction {
    object Dismiss : PinErrorAction()
    object Retry : PinErrorAction()
    object Confirm : PinErrorAction()
}
