/*
 * Has the same status, title and detail shape as PayIdMessage.
 */
package app.payid.model

import app.payid.PayIdProcessStatus

class StatusMessage(
    val status: PayIdProcessStatus,
    val title: String,
    val detail: String
)
