/*
 * Reads identity parameters from IdentityRepository on each call, passing through whatever map the
 * repository's property returns.
 */
package app.verification

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository

class IdentityParametersProvider(
    private val identityRepository: IdentityRepository
) {

    fun identityParameters(): Map<String, String> {
        return identityRepository.identityParameters
    }

}
