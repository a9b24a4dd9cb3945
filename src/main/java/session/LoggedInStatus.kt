package session

/**
 * How far the user is signed in. Stored by name, so renaming a constant loses saved values.
 */
enum class LoggedInStatus {
    LOGGED_OUT,
    GUEST,
    LEVEL_1
}
