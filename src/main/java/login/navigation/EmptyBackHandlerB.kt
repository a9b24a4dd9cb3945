package login.navigation

/**
 * No-op callback; used as a back handler it consumes presses silently.
 */
private val EmptyBackHandlerB: () -> Unit = {}
