/*
 * Forwards the force flag straight to runPlanner, adding no handling of its own.
 */
package app.sensor

suspend fun GeofencePlanterImpl.runWithErrorHandlingCoroutine(force: Boolean) {
    runPlanner(force)
}
