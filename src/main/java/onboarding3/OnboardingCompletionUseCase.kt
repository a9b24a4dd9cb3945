/*
 * Records onboarding as completed through UserLocalStore.setOnboardingCompleted.
 */
package onboarding3

import app.account.repository.UserLocalStore

class OnboardingCompletionUseCase(private val userRepository: UserLocalStore) {

    fun completeOnboarding() {
        userRepository.setOnboardingCompleted()
    }

}
