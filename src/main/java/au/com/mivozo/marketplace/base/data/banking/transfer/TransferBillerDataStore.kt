/*
 * Holds an in-memory list of billers that stays empty until a caller assigns one.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer

import androidx.compose.runtime.internal.StabilityInferred
import app.account.biller.Biller2

@StabilityInferred(parameters = 0)
class TransferBillerDataStore {
    var billers: List<Biller2> = emptyList()
}
