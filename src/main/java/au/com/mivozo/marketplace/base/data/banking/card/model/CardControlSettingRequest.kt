/*
 * Request body wrapping one named setting, given by title, with its enabled flag.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class CardControlSettingRequest(
    val otherControlSettings: OtherControlSettings,
) {
    data class OtherControlSettings(
        val title: String,
        val enabled: Boolean,
    )
}
