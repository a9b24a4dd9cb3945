/*
 * Bundles a process status with a title and detail text.
 */
package app.payid.model

import app.payid.PayIdProcessStatus

class PayIdMessage(
    val status: PayIdProcessStatus,
    val title: String,
    val detail: String
)
