/*
 * Data classes describe a card settings payload: a locked flag, an edit permission, required card
 * details, and optional locked-state, unlocked-state and token sections. Both state sections hold
 * lists of the same ControlSetting type, and tokens are grouped in one optional list of token
 * details.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

/**
 * As data classes, equals, hashCode and copy cover every constructor property, so two responses
 * are equal only if their nested sections are equal as well.
 */
data class CardSettingsResponse(
    val canEditSettings: Boolean,
    val locked: Boolean,
    val cardDetails: CardDetails,
    val lockedDetails: LockedDetails?,
    val unlockedDetails: UnlockedDetails?,
    val cardTokens: CardToken?,
) {
    data class CardDetails(
        val id: String,
        val number: String,
        val description: String,
        val cardHolderName: String,
        val displayAddress: String?,
        val inAppProvisioning: List<String>?,
    )

    /**
     * LockedDetails reuses UnlockedDetails.ControlSetting for its settings list, so any change to
     * that nested class affects both states.
     */
    data class LockedDetails(
        val title: String,
        val iconType: String,
        val lockedStatusNotes: List<String>,
        val otherControlSettings: List<UnlockedDetails.ControlSetting>?,
    )

    data class UnlockedDetails(
        val title: String,
        val description: String,
        val iconType: String,
        val otherControlSettings: List<ControlSetting>?,
    ) {
        /**
         * supportNumbers and errorMessage use types declared outside this file, and both may be
         * null.
         */
        data class ControlSetting(
            val title: String,
            val description: String,
            val iconType: String,
            val enabled: Boolean,
            val nextScreenTitle: String?,
            val cardControlState: String?,
            val settingType: String,
            val supportNumbers: List<CardReplacementSupportNumber>?,
            val errorMessage: CardReplacementMessage?,
        )
    }

    data class CardToken(
        val google: List<CardTokenDetails>?,
    ) {
        /**
         * tokenReferenceId is required, while status may be null.
         */
        data class CardTokenDetails(
            val tokenReferenceId: String,
            val status: String?,
        )
    }
}
