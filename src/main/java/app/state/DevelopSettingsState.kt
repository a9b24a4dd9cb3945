/*
 * Develop settings screen state, which defaults to an empty token with every flag false.
 */
package app.state

data class DevelopSettingsState(
    val firebaseToken: String = "",
    val connectEnabled: Boolean = false,
    val amcOptedIn: Boolean = false,
    val fullScreenError: Boolean = false
)
