package lorvivel

// Use case for performing a device login when a quick balance account is set up and its
// refresh token requires a refresh.
class EnsureDeviceLoginUseCase(
    private val identityRepository: au.com.mivozo.marketplace.common.data.identity.IdentityRepository,
    private val getBraraVioAccountIdUseCase: GetBraraVioAccountIdUseCase,
    private val isBraraVioRefreshTokenRequiringRefreshUseCase: IsBraraVioRefreshTokenRequiringRefreshUseCase
) {
        fun ensureDeviceLogin(shouldCache: Boolean = true): io.reactivex.rxjava3.core.Completable {
        // Login happens only when an account ID is stored and the token is stale. Otherwise the
        // completable from complete() is returned and no login is made.
        return if (hasBraraVioRefreshToken() && requiresTokenRefresh()) {
            if (shouldCache) {
                // With shouldCache true the login is returned with cache() applied; with false it is
                // returned as is.
                performDeviceLogin().cache()
            } else {
                performDeviceLogin()
            }
        } else {
            io.reactivex.rxjava3.core.Completable.complete()
        }
    }

    private fun hasBraraVioRefreshToken(): Boolean
    {
        val accountId = getBraraVioAccountIdUseCase.getBraraVioAccountId()
        // A null or blank account ID counts as no refresh token being set up.
        return !accountId.isNullOrBlank()
    }

    private fun requiresTokenRefresh() = isBraraVioRefreshTokenRequiringRefreshUseCase.isRefreshRequired()

    private fun performDeviceLogin() = identityRepository.deviceLogin()
}
