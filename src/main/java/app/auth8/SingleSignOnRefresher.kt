/*
 * Passes a single sign-on token refresh straight to the service, adding no retry, caching or error
 * handling.
 */
package app.auth8

import app.account.repository.SingleSignOnService2
import app.auth7.SingleSignOnToken
import io.reactivex.rxjava3.core.Single

class SingleSignOnRefresher(private val singleSignOnRepository: SingleSignOnService2) {
    fun refresh(): Single<SingleSignOnToken> {
        return singleSignOnRepository.refreshSingleSignOnToken()
    }
}
