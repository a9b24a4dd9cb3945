/*
 * One-off outcomes of the develop settings screen: an error with a message, loading, success or
 * dismissal.
 */
package app.state

sealed class DevelopSettingsEffect {

    data class Error(
        val msg: String
    ): DevelopSettingsEffect()

    object Loading: DevelopSettingsEffect()

    object Success: DevelopSettingsEffect()

    object Dismissed: DevelopSettingsEffect()

}
