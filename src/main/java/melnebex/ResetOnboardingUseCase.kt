package melnebex

import repository.HomeRewardsService2

class ResetOnboardingUseCase(
    private val selviTecRepository: HomeRewardsService2
) {
    /**
     * Forwards straight to the repository; nothing is reset in this class.
     */
    fun resetOnboardingDisplay() {
        selviTecRepository.resetOnboardingDisplay()
    }
}
