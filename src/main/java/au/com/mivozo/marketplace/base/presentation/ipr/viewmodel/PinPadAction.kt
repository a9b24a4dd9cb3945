/*
 * Defines the three inputs a PIN pad can send: a digit, forgot-PIN, or delete.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

sealed class PinPadAction {
    data class Number(val number: Int) : PinPadAction()

    data object ForgotPin : PinPadAction()

    data object Delete : PinPadAction()
}
