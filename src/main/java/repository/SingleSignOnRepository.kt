package repository

import app.auth7.SingleSignOnToken
import io.reactivex.rxjava3.core.Single

/**
 * Single sign-on tokens for opening partner sites already signed in.
 */
interface SingleSignOnRepository {
    fun refreshSingleSignOnToken(): Single<SingleSignOnToken>
}
