/*
 * Models a card's details alongside its optional settings state and push-provisioning tokens.
 * settingsDetails holds either a LockedDetails or an UnlockedDetails, so callers check its
 * concrete type to tell the two states apart. Both states carry a reassignable list of
 * UnlockedDetails.Setting entries.
 */
package app.card


/** Details and settings of a card. */
data class CardSettings(
    val cardDetails: CardDetails,
    val settingsDetails: SettingsDetails?,
    val cardPushProvisioningTokens: CardPushProvisioningToken?,
) {
    data class CardDetails(
        val id: String,
        val number: String,
        val description: String,
        val cardHolderName: String,
        val cardAddress: String,
        val inAppProvisioning: InAppProvisioning,
    ) {
        data class InAppProvisioning(val isEligibleForGooglePay: Boolean)
    }

    /**
     * Has no members of its own and serves as the shared supertype of LockedDetails and
     * UnlockedDetails.
     */
    open class SettingsDetails

    /**
     * Both the token list and the object holding it may be null.
     */
    data class CardPushProvisioningToken(val google: List<String>?)

    /**
     * Reuses UnlockedDetails.Setting for its other settings, so both states share one setting
     * shape.
     */
    data class LockedDetails(
        val title: String,
        val iconType: CardIconType,
        val lockedStatusNotes: List<String>,
        var otherCardSettings: List<UnlockedDetails.Setting>,
    ) : SettingsDetails()

    data class UnlockedDetails(
        val title: String,
        val description: String,
        val iconType: CardIconType,
        var otherCardSettings: List<Setting>,
    ) : SettingsDetails() {
        data class Setting(
            val title: String,
            val description: String,
            val iconType: CardIconType,
            val enabled: Boolean,
            val nextScreenTitle: String?,
            val cardControlState: String?,
            val settingType: CardSettingType,
            val supportNumbers: List<CardReplacementSupportNumber2>,
            val cardReplacementErrorMessage: CardReplacementMessage?,
        )
    }
}
