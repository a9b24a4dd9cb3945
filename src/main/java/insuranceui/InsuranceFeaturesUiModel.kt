package insuranceui

/**
 * What the insurance tab shows from the products' features: the paperless banner, the email
 * notice and a notice message.
 */
data class InsuranceFeaturesUiModel(
    val showPaperlessBanner: Boolean,
    val noticeMessage: String?,
    val showEmailNotice: Boolean
)
