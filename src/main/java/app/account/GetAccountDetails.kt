/*
 * Loads wealth account details for one account number by passing the request straight to the
 * wealth API.
 */
package app.account

import wealth.WealthApi
import io.reactivex.rxjava3.core.Single
import wealth.WealthAccountDetails as WealthAccountDetails2

class GetAccountDetails(
    private val wealthRepository: WealthApi
) {
    /**
     * The account number is forwarded unchanged, and any error reaches the subscriber.
     */
    fun loadAccountDetails(accountNumber: String): Single<WealthAccountDetails2> {
        return wealthRepository.getAccountDetails(accountNumber)
    }
}
