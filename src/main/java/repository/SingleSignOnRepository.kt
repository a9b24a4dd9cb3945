package repository

import app.account.repository.SingleSignOnService2
import app.auth7.SingleSignOnToken
import io.reactivex.rxjava3.core.Single

/**
 * Single sign-on tokens for opening partner sites already signed in.
 */
interface SingleSignOnRepository : SingleSignOnService2 {
    override fun refreshSingleSignOnToken(): Single<SingleSignOnToken>
}
