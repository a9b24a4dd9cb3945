/*
 * Serializable status with a title and detail text describing it.
 */
package payid

import java.io.Serializable

class PayIdStatusMessage(
    val status: PayIdStatus,
    val title: String,
    val detail: String
) : Serializable
