/*
 * Empty callback, used as the password reset screen's back handler.
 */
package login.navigation

internal val PasswordResetNoOpAction: () -> Unit = { }
