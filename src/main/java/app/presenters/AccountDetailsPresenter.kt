package app.presenters

import app.model2.AccountDetails
import io.reactivex.rxjava3.core.Single

/**
 * The account-details use cases that the banking screens share (built by AccountDetailsFactory):
 * an account's details are read (from the cache, or fetched afresh), its nickname is set or reset,
 * and whether the activation checklist is offered.
 */
interface AccountDetailsPresenter {
    val activationChecklistEligibility: Single<Boolean>

    fun getAccountDetails(accountNumber: String): Single<AccountDetails>

    fun fetchAccountDetails(accountNumber: String): Single<AccountDetails>

    fun setAccountNickname(accountNumber: String, nickname: String): Single<AccountDetails>

    fun resetAccountNickname(accountNumber: String): Single<AccountDetails>
}
