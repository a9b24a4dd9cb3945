package login.navigation

// Back presses on this screen are consumed and ignored.
internal object SetPasswordBackHandler : () -> Unit {
    /**
     * Doing nothing still swallows the press, because the BackHandler registration consumes it.
     */
    override fun invoke() = Unit
}
