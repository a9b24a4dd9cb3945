/*
 * Models the gambling lock content for one card: a title and description, the current lock state,
 * a list of disclaimers and a closing more-about text. The nested types are plain nested classes,
 * so each one can be built and compared without an outer instance.
 */
package app.card

data class CardGamblingLockDisclaimer(val cardId: String,
                                      val title: String,
                                      val description: String,
                                      val gamblingLock: GamblingLock,
                                      val disclaimers: List<Disclaimers>,
                                      val moreAbout: String) {
    data class Disclaimers(val title: String,
                           val iconType: HomeShortcut,
                           val enrichedDescription: EnrichedDescription) {
        override fun toString(): String = "Disclaimers(title=$title, iconType=$iconType, enrichedDescription=$enrichedDescription)"
    }

    /**
     * additionalInformation is nullable; when it is absent, toString prints it as null.
     */
    data class GamblingLock(val lockState: String,
                            val maskedCardNumber: String,
                            val additionalInformation: AdditionalInformation?) {
        override fun toString(): String = "GamblingLock(lockState=$lockState, maskedCardNumber=$maskedCardNumber, additionalInformation=$additionalInformation)"
    }

    data class AdditionalInformation(
            val iconType: String,
            val description: String) {
        override fun toString(): String = "AdditionalInformation(iconType=$iconType, description=$description)"
    }

    /**
     * items is nullable, so a missing list and an empty list stay distinct in equals and toString.
     */
    data class EnrichedDescription(val description: String, val items: List<String>?) {
        override fun toString(): String = "EnrichedDescription(description=$description, items=$items)"
    }

    /**
     * Nested values appear here through their own toString overrides.
     */
    override fun toString(): String = "CardGamblingLockDisclaimer(cardId=$cardId, title=$title, description=$description, " +
            "gamblingLock=$gamblingLock, disclaimers=$disclaimers, moreAbout=$moreAbout)"
}
