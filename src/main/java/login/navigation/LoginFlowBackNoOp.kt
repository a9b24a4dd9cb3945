package login.navigation

/** Back press handler that ignores the event. */
private object LoginFlowBackNoOp : () -> Unit {

    /**
     * Returns Unit with no side effects, however many times it is called.
     */
    override fun invoke() = Unit
}
