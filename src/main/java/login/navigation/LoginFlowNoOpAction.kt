/*
 * Empty callback for login flow actions that need no response.
 */
package login.navigation

internal val LoginFlowNoOpAction: () -> Unit = {}
