/*
 * Holds the entered name; withName builds a new instance instead of changing this one.
 */
package app.onboarding.state

data class PasswordLoginState(
    val name: String = ""
) {
    fun withName(name: String) = PasswordLoginState(name)
}
