package app.preference

/**
 * The way the user chose to log in. BOTH means PIN and fingerprint are both set up.
 */
enum class LoginPreference {
    PASSWORD,
    PIN,
    FINGERPRINT,
    BOTH
}
