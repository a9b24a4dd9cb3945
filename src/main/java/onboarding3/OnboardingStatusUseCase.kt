/*
 * Reads onboarding completion straight from UserLocalStore, with no caching or extra logic.
 */
package onboarding3

import app.account.repository.UserLocalStore

class OnboardingStatusUseCase(private val userRepository: UserLocalStore) {

    fun isOnboardingCompleted() : Boolean {
        return userRepository.isOnboardingCompleted()
    }

}
