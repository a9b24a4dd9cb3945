/*
 * Passes through the banking user details from the local user store as a Single, adding no
 * mapping.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.auth7.UserInfo
import io.reactivex.rxjava3.core.Single

class BankingUserDetailsProvider(
    private val userRepository: UserLocalStore
) {
    fun getBankingUserDetails(): Single<UserInfo> {
        return userRepository.getBankingUserDetails()
    }
}
