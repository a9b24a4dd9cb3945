/*
 * Exposes user profile details, onboarding and feature flags as properties persisted in the global
 * PreferenceStore, each under its own fixed key from the companion object. Every read and write
 * goes straight to PreferenceStore with no caching, so separate instances see the same stored
 * values. Email, username and the reset-password fields are encrypted through
 * encryptionConverterRouterRepository before storing and decrypted after reading, so the stored
 * text is ciphertext and must only be written through these properties. consentID and state are
 * plain fields held in this instance only and are never persisted.
 */
package au.com.mivozo.marketplace.common.data.marketingpreferences

import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository
import consent.TermsAndConditionsVersion
import app.preference.LoginPreference
import checklist.PreferenceStore

class UserSettingsDataStore(
    private val encryptionConverterRouterRepository: EncryptionConverterRouterRepository
) {

    /**
     * A null assigned here is handed to PreferenceStore.setValue unchanged, as in the other
     * nullable String properties.
     */
    var userId: String?
        get() = PreferenceStore.getNullableValue(USER_SUBJECT_IDENTIFIER_KEY)
        set(subjectIdentifier) {
            PreferenceStore.setValue(USER_SUBJECT_IDENTIFIER_KEY, subjectIdentifier)
        }

    var userFirstName: String?
        get() = PreferenceStore.getNullableValue(USER_FIRST_NAME_KEY)
        set(firstName) {
            PreferenceStore.setValue(USER_FIRST_NAME_KEY, firstName)
        }

    var userLastName: String?
        get() = PreferenceStore.getNullableValue(USER_SURNAME_KEY)
        set(surname) {
            PreferenceStore.setValue(USER_SURNAME_KEY, surname)
        }

    var userDateOfBirth: String?
        get() = PreferenceStore.getNullableValue(USER_DATE_OF_BIRTH_KEY)
        set(dob) {
            PreferenceStore.setValue(USER_DATE_OF_BIRTH_KEY, dob)
        }

    /**
     * Unset flags read as false here and in the other Boolean properties, except isRewardsVisitor.
     */
    var hasPin: Boolean
        get() = PreferenceStore.getValue(PIN_SET_KEY, false)
        set(pinSet) {
            PreferenceStore.setValue(PIN_SET_KEY, pinSet)
        }

    var isNavigatedFromElvaVo: Boolean
        get() = PreferenceStore.getValue(IS_NAVIGATED_FROM_PRODUCT_LINKING_KEY, false)
        set(value) {
            PreferenceStore.setValue(IS_NAVIGATED_FROM_PRODUCT_LINKING_KEY, value)
        }

    /**
     * When nothing is stored, both acceptedVersion and latestVersion read as
     * DEFAULT_TERMS_AND_CONDITIONS_VERSION. The setter stores the whole object, so both versions
     * are replaced together.
     */
    var acceptedTermsAndConditionsVersion: TermsAndConditionsVersion
        get() = PreferenceStore.getValue(
            ACCEPTED_TERMS_AND_CONDITIONS_VERSION_KEY,
            TermsAndConditionsVersion(
                acceptedVersion = DEFAULT_TERMS_AND_CONDITIONS_VERSION,
                latestVersion = DEFAULT_TERMS_AND_CONDITIONS_VERSION
            )
        )
        set(termsAndConditionsVersion) {
            PreferenceStore.setValue(
                ACCEPTED_TERMS_AND_CONDITIONS_VERSION_KEY,
                termsAndConditionsVersion
            )
        }

    var isFingerPrintAndPinOnboardingDismissed: Boolean
        get() = PreferenceStore.getValue(USER_FINGERPRINT_PIN_ONBOARDING_DISMISSED_KEY, false)
        set(value) {
            PreferenceStore.setValue(USER_FINGERPRINT_PIN_ONBOARDING_DISMISSED_KEY, value)
        }

    /**
     * A value written to USER_EMAIL_KEY by any other route is not encrypted, yet it would still be
     * passed through decryptString on read.
     */
    var userEmail: String?
        get() = encryptionConverterRouterRepository.decryptString(
            PreferenceStore.getNullableValue(USER_EMAIL_KEY)
        )
        set(email) {
            PreferenceStore.setValue(USER_EMAIL_KEY, encryptionConverterRouterRepository.encryptString(email))
        }

    var username: String?
        get() = encryptionConverterRouterRepository.decryptString(
            PreferenceStore.getNullableValue(USERNAME_KEY)
        )
        set(username) {
            PreferenceStore.setValue(USERNAME_KEY, encryptionConverterRouterRepository.encryptString(username))
        }

    /**
     * Stored as the enum constant's name and parsed with valueOf, falling back to "PASSWORD" when
     * unset. Renaming a LoginPreference constant makes previously stored names throw
     * IllegalArgumentException on read.
     */
    var loginPreference: LoginPreference
        get() = LoginPreference.valueOf(PreferenceStore.getValue(LOGIN_PREFERENCE_KEY, "PASSWORD"))
        set(preference) = PreferenceStore.setValue(LOGIN_PREFERENCE_KEY, preference.name)

    var userFullName: String?
        get() = PreferenceStore.getNullableValue(USER_FULL_NAME_KEY)
        set(fullName) = PreferenceStore.setValue(USER_FULL_NAME_KEY, fullName)

    var isUserEmailVerified: Boolean
        get() = PreferenceStore.getValue(EMAIL_VERIFIED_KEY, false)
        set(value) = PreferenceStore.setValue(EMAIL_VERIFIED_KEY, value)

    var isOnboardingCompleted: Boolean
        get() = PreferenceStore.getValue(USER_ONBOARDING_COMPLETED_KEY, false)
        set(value) {
            PreferenceStore.setValue(USER_ONBOARDING_COMPLETED_KEY, value)
        }

    /**
     * Reads with getValue and a null default rather than getNullableValue, then decrypts, as the
     * other two reset-password properties also do.
     */
    var resetPasswordFirstName: String?
        get() = encryptionConverterRouterRepository.decryptString(
            PreferenceStore.getValue(RESET_PASSWORD_FIRST_NAME_KEY, null)
        )
        set(firstName) {
            PreferenceStore.setValue(RESET_PASSWORD_FIRST_NAME_KEY, encryptionConverterRouterRepository.encryptString(firstName))
        }

    var resetPasswordLastName: String?
        get() = encryptionConverterRouterRepository.decryptString(
            PreferenceStore.getValue(RESET_PASSWORD_LAST_NAME_KEY, null)
        )
        set(surname) {
            PreferenceStore.setValue(RESET_PASSWORD_LAST_NAME_KEY, encryptionConverterRouterRepository.encryptString(surname))
        }

    var resetPasswordEmailAddress: String?
        get() = encryptionConverterRouterRepository.decryptString(
            PreferenceStore.getValue(RESET_PASSWORD_EMAIL_ADDRESS_KEY, null)
        )
        set(email) {
            PreferenceStore.setValue(
                RESET_PASSWORD_EMAIL_ADDRESS_KEY,
                encryptionConverterRouterRepository.encryptString(email)
            )
        }

    // true by default
    var isRewardsVisitor: Boolean
        get() = PreferenceStore.getValue(IS_REWARDS_VISITOR_KEY, true)
        set(value) {
            PreferenceStore.setValue(IS_REWARDS_VISITOR_KEY, value)
        }

    var hasCompletedPayIdOnboarding: Boolean
        get() = PreferenceStore.getValue(IS_PAYID_REGISTRATION_COMPLETED_KEY, false)
        set(value) {
            PreferenceStore.setValue(IS_PAYID_REGISTRATION_COMPLETED_KEY, value)
        }

    /**
     * Starts empty for each new instance and is lost with it, since it never reaches
     * PreferenceStore.
     */
    var consentID: String = ""
    var isBankLinked : Boolean
        get() = PreferenceStore.getValue(USER_BANK_LINKED_KEY, false)
        set(value) = PreferenceStore.setValue(USER_BANK_LINKED_KEY, value)

    var hasVisitedCalnoVo: Boolean
        get() = PreferenceStore.getValue(HAS_VISITED_PROFESSIONAL_SERVICES_KEY, false)
        set(value) {
            PreferenceStore.setValue(HAS_VISITED_PROFESSIONAL_SERVICES_KEY, value)
        }

    /**
     * Holds a nullable Int, and assigning null is passed to PreferenceStore like any other value.
     */
    var lastPromotedFeature: Int?
        get() = PreferenceStore.getNullableValue(LAST_PROMOTED_FEATURE_KEY)
        set(value) {
            PreferenceStore.setValue(LAST_PROMOTED_FEATURE_KEY, value)
        }

    /**
     * LocationService.getCurrentAustralianStateOrTerritory writes this and reads it back on every
     * call, including null after a failed lookup. It lives only in this instance.
     */
    var state: String? = null

    /**
     * Each property uses its own key. Changing a key string leaves earlier data under the old key,
     * so the property then reads its default. Reusing a key would make two properties overwrite
     * each other.
     */
    private companion object {
        const val USER_SUBJECT_IDENTIFIER_KEY = "qws324we64werw65"
        const val USER_FIRST_NAME_KEY = "uda381ea85wkdn71"
        const val USER_SURNAME_KEY = "iuw871yb91keub47"
        const val USER_DATE_OF_BIRTH_KEY = "MjQtYXVnLTE5Njc"
        const val PIN_SET_KEY = "oiu915kr82jwek32"
        const val ACCEPTED_TERMS_AND_CONDITIONS_VERSION_KEY = "yre628kl28mgbc92"
        /**
         * A default value, not a storage key, used by acceptedTermsAndConditionsVersion.
         */
        const val DEFAULT_TERMS_AND_CONDITIONS_VERSION = "0"
        const val IS_NAVIGATED_FROM_PRODUCT_LINKING_KEY = "vjndfnbjvkdfvmnbdfkb"
        const val LOGIN_PREFERENCE_KEY = "mjd931ge61yeqe95"
        const val USER_FULL_NAME_KEY = "pqu713rz84uqne32"
        const val USER_FINGERPRINT_PIN_ONBOARDING_DISMISSED_KEY = "wif706ah31djp00"
        const val USER_EMAIL_KEY = "fhfdy7xbfy3tdadaf"
        const val EMAIL_VERIFIED_KEY = "guiufmvjeru7h2"
        const val USERNAME_KEY = "uin237ho98hsjd82"
        const val USER_ONBOARDING_COMPLETED_KEY = "qif907ah36cjl19"
        const val RESET_PASSWORD_FIRST_NAME_KEY = "wpz196tw46nzuh01"
        const val RESET_PASSWORD_LAST_NAME_KEY = "rul288yl90ndgn44"
        const val RESET_PASSWORD_EMAIL_ADDRESS_KEY = "jhg001wj35dewp66"
        const val IS_REWARDS_VISITOR_KEY = "fje8djdbfhwhsk8"
        const val USER_BANK_LINKED_KEY = "fhfdy7xbfy3tkkkaf"
        const val IS_PAYID_REGISTRATION_COMPLETED_KEY = "app28nil05ris11"
        const val HAS_VISITED_PROFESSIONAL_SERVICES_KEY = "iy5g5f5r82jte83o"
        const val LAST_PROMOTED_FEATURE_KEY = "somerandomlettersandstuff"
    }
}
