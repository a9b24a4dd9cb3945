/*
 * Maps a transfer record to the analytics screen used as its context name, choosing first by payee
 * type.
 */
package meltatec

import account.model.PayeeType
import analytics.screens.AnalyticsScreen
import app.payments.model.ScheduledPayment
import app.payments.model.TransferRecord
import payid.PayIdAliasAccount

class TransferContextMapper {
    fun toContextName(transfer: TransferRecord): AnalyticsScreen {

        // This when has no else branch, so it must cover every payee type.
        return when (transfer.type) {

            PayeeType.SELF -> AnalyticsScreen.APP_TRANSFER_SELF

            PayeeType.BPAY -> AnalyticsScreen.APP_TRANSFER_BPAY

            // For other payees, a PayID alias destination is checked before scheduling, so a
            // scheduled payment to a PayID account maps to the NPP screen. Remaining transfers
            // fall to the generic screen.
            PayeeType.OTHERS -> {
                when {
                    transfer.toAccount is PayIdAliasAccount -> AnalyticsScreen.APP_TRANSFER_SOMEONE_NPP
                    transfer is ScheduledPayment -> AnalyticsScreen.APP_TRANSFER_SOMEONE_SCHEDULED
                    else -> AnalyticsScreen.APP_TRANSFER_SOMEONE
                }
            }
        }
    }
}
