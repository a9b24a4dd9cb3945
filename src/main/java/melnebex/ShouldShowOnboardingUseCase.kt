/*
 * Reports whether onboarding should appear by returning the repository's answer unchanged.
 */
package melnebex

import repository.HomeRewardsRepository

class ShouldShowOnboardingUseCase(
    private val selviTecRepository: HomeRewardsRepository
) {
    fun shouldShowOnboarding(): Boolean {
        return selviTecRepository.shouldShowOnboarding()
    }
}
