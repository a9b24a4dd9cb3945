/*
 * Names navigation destinations as singleton subclasses, each holding its fixed route string.
 */
package login.navigation

sealed class ScreenRoute(val name: String) {
    object LoginWelcomeRoute : ScreenRoute("loginwelcome")
}
