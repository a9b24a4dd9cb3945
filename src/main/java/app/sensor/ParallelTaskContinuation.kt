package app.sensor

// Body of a task added in parallel: runs the given block.
suspend fun runParallelTask(block: suspend () -> Unit) {
    // Exceptions from the block propagate to the caller unchanged.
    block()
}
