/*
 * Reads the onboarding flag from the rewards onboarding store and returns it as is.
 */
package app.rewards4

import app.rewards3.RewardsOnboardingStore

class OnboardedChecker(private val rewardsRepository: RewardsOnboardingStore) {
    fun isOnboarded(): Boolean {
        return rewardsRepository.isOnboarded()
    }
}
