/*
 * Sets the rewards onboarding flag in the store; since it takes no argument, it cannot clear the
 * flag.
 */
package app.rewards4

import app.rewards3.RewardsOnboardingStore

class OnboardingMarker(private val rewardsRepository: RewardsOnboardingStore) {
    fun markOnboarded() {
        rewardsRepository.setOnboarded()
    }
}
