/*
 * Serializable status, title and detail text for a PayID dialog.
 */
package payid

import java.io.Serializable

class PayIdDialogMessage(
    val status: PayIdStatus,
    val title: String,
    val detail: String
) : Serializable
