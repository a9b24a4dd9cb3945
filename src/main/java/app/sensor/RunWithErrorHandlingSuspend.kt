/*
 * Invoking it runs the wakeup manager's retry routine with the stored forced flag.
 */
package app.sensor

class RunWithErrorHandlingSuspend(
    private val wakeupManager : WakeupActivityManagerImpl,
    private val forced : Boolean
) {
    suspend operator fun invoke(){
        wakeupManager.runWithRetries(forced)
    }
}
