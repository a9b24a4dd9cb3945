package status

/**
 * How far the user is signed in. Stored by name, so a constant must not be renamed.
 */
enum class LoggedInStatus {
    LOGGED_OUT,
    GUEST,
    LEVEL_1,
}
