package consent

/**
 * The marketing channels a customer can consent to; consentType is the channel type the consent
 * API uses.
 */
enum class MarketingConsentType(val consentType: String) {
    MAIL_CONSENT_TYPE("MAIL"),
    PHONE_CONSENT_TYPE("PHONE"),
    EMAIL_CONSENT_TYPE("EMAIL"),
    SMS_CONSENT_TYPE("SMS"),
    ONLINE_CONSENT_TYPE("ONLINE")
}
