/*
 * Refreshes the identity token, then emits the user details. userDetails is read when the method
 * is called but subscribed only after the refresh completes.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.auth7.UserInfo
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Single

class UserDetailsRefresher(private val identityRepository: IdentityRepository, private val userRepository: UserLocalStore) {
    fun refreshUserDetails(): Single<UserInfo> {
        return identityRepository.refreshToken().andThen(userRepository.userDetails)
    }
}
