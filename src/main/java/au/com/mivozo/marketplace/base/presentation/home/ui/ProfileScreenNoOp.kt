package au.com.mivozo.marketplace.base.presentation.home.ui

/**
 * Callback that does nothing.
 */
private object ProfileScreenNoOp : () -> Unit {
    /**
     * Object, so all callers share one instance and every reference compares equal.
     */
    override fun invoke() {}
}
