package app.preference

/**
 * How the user signs in: with the password only, a PIN, a fingerprint, or both PIN and
 * fingerprint. Stored by name, so a constant must not be renamed.
 */
enum class LoginPreference {
    PASSWORD,
    PIN,
    FINGERPRINT,
    BOTH,
}
