package app.auth7

import app.preference.LoginPreference

/**
 * No defaults: callers must supply all three, including a non-null loginPreference.
 */
data class UserSettings(
    val pinExists: Boolean,
    val hasVisitedCalnoVo: Boolean,
    val loginPreference: LoginPreference,
) {
    /** PIN login is on when the chosen login preference includes the PIN. */
    val isPinEnabled: Boolean
        get() = loginPreference == LoginPreference.PIN || loginPreference == LoginPreference.BOTH

    /** Fingerprint login is on when the chosen login preference includes the fingerprint. */
    val isFingerprintEnabled: Boolean
        get() = loginPreference == LoginPreference.FINGERPRINT || loginPreference == LoginPreference.BOTH
}
