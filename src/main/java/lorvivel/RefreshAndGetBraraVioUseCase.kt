package lorvivel

import app.error.EmailFailure

// Use case for refreshing the low-level assurance token and then getting a quick balance.
// Emits an error when no account ID is given.
class RefreshAndGetBraraVioUseCase(
    private val identityRepository: au.com.mivozo.marketplace.common.data.identity.IdentityRepository,
    private val braraVioRepository: banking.braravio.BraraVioRepository
) {
        fun getBraraVio(accountId: String?, lowLevelAssuranceToken: String? = null): io.reactivex.rxjava3.core.Single<braravio.BraraVio> {

        // Null or empty IDs fail with EmailFailure before any token refresh. A blank but non-empty
        // ID still passes.
        return if (!accountId.isNullOrEmpty()) {
            // The token refresh comes first in the chain. The fetch sits inside the defer { } lambda,
            // so it runs only when that lambda is invoked.
            identityRepository.refreshLowLevelAssuranceToken(lowLevelAssuranceToken)
                .andThen(io.reactivex.rxjava3.core.Single
                    .defer { fetchBraraVio(accountId, lowLevelAssuranceToken) })
        } else {
            io.reactivex.rxjava3.core.Single.error(EmailFailure())
        }
    }

        private fun fetchBraraVio(accountId: String?, token: String?) = braraVioRepository.getBraraVio(accountId, token)
}
