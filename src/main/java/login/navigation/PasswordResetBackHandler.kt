package login.navigation

// No-op back callback; consumes back presses without doing anything.
internal object PasswordResetBackHandler : () -> Unit {
    /**
     * Empty body is intended; once registered, back presses stop popping the stack.
     */
    override fun invoke() {}
}
