/*
 * Runs a suspending block and catches any Throwable it throws. The error is logged as a warning
 * under the owner's simple class name and is not rethrown.
 */
package app.sensor

suspend fun runSafely(
    block: suspend () -> Unit,
    owner : Any
) {
    try {
        block.invoke()
    }catch (throwable: Throwable){
        Logger.logWarning(
            owner.javaClass.simpleName,
            "Unexpected error occured",
            emptyMap(),
            throwable
        )
    }
}
