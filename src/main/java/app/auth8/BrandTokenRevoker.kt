/*
 * Revokes the brand token through the identity repository and returns its Completable for
 * completion or failure.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable

class BrandTokenRevoker(
    private val identityRepository: IdentityRepository
) {
    fun revokeBrandToken(): Completable {
        return identityRepository.revokeBrandToken()
    }
}
