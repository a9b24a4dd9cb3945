package app.auth7

import app.preference.LoginPreference

/**
 * No defaults: callers must supply all three, including a non-null loginPreference.
 */
data class UserSettings(
    val pinExists: Boolean,
    val hasVisitedCalnoVo: Boolean,
    val loginPreference: LoginPreference,
)
