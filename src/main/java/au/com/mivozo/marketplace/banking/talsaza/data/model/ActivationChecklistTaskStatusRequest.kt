/*
 * Wraps a single status string, the only field of a task status request.
 */
package au.com.mivozo.marketplace.banking.talsaza.data.model

data class ActivationChecklistTaskStatusRequest(
    val status: String
)
