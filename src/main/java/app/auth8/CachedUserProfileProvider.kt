package app.auth8

import app.account.repository.UserLocalStore
import model.UserProfile

class CachedUserProfileProvider(
    private val userRepository: UserLocalStore
) {
    /**
     * The nullable profile is returned unchanged. No fallback is loaded here.
     */
    fun getCachedUserProfile(): UserProfile? {
        return userRepository.getCachedUserProfile()
    }
}
