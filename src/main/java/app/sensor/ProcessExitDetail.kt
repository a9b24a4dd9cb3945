/*
 * Immutable record of one process exit, with value equality over reason, description and
 * timestamp.
 */
package app.sensor

data class ProcessExitDetail(val reason: String, val description: String, val timestamp: Long)
