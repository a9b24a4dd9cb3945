package app.auth8

import app.account.repository.UserLocalStore
import app.auth7.CachedUserProfile

class CachedUserProfileProvider(
    private val userRepository: UserLocalStore
) {
    /**
     * The profile is returned unchanged. No fallback is loaded here.
     */
    fun getCachedUserProfile(): CachedUserProfile {
        return userRepository.getCachedUserProfile()
    }
}
