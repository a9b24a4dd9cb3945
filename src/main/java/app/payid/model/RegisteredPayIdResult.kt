/*
 * Couples a process status message with the resulting registered PayID.
 */
package app.payid.model

import app.payid.PayIdProcessStatus

class RegisteredPayIdResult(
    val status: PayIdProcessStatus,
    val title: String,
    val detail: String,
    val registeredPayId: RegisteredPayId
)
