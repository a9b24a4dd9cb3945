package wealth

import io.reactivex.rxjava3.core.Single

/**
 * Details of a superannuation (wealth) account, looked up by its account number.
 */
interface WealthApi {
    fun getAccountDetails(accountNumber: String): Single<WealthAccountDetails>
}
