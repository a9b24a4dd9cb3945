package melnebex

import repository.HomeRewardsService2

class ShouldShowOnboardingUseCase(
    private val selviTecRepository: HomeRewardsService2
) {
    /**
     * Asks the repository on every call; nothing is cached here.
     */
    fun shouldShowOnboarding(): Boolean {
        return selviTecRepository.shouldShowOnboarding()
    }
}
