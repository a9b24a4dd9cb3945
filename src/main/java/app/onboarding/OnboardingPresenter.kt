/*
 * Drives the onboarding pager's buttons and navigation. The view reports page changes and clicks,
 * and the presenter responds by toggling buttons on the OnboardingDisplay and moving through the
 * OnboardingRouter. attach must run before any other call, because both lateinit fields are read
 * without checks.
 */
package app.onboarding

import app.res.ViewIds
import au.com.mivozo.marketplace.common.application.LifecycleListener
import onboarding3.OnboardingCompletionUseCase

class OnboardingPresenter(
    private val setOnboardingCompletedUseCase: OnboardingCompletionUseCase,
) : LifecycleListener {

    private lateinit var display: OnboardingDisplay
    private lateinit var router: OnboardingRouter

    /**
     * Each assignment refreshes the buttons, so lastPage must already be set. With lastPage at 3,
     * setting currentPage to 2 shows Finish and hides Next and Skip.
     */
    var currentPage = 0
        set(value) {
            field = value
            refreshButtons()
        }

    var lastPage = 0

    fun attach(display: OnboardingDisplay, router: OnboardingRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Marks onboarding complete on every call, whatever the page, before navigating.
     */
    fun onNextOrFinish(isLastPage: Boolean) {
        setOnboardingCompletedUseCase.completeOnboarding()
        if (isLastPage) {
            router.navigateToHome()
        } else {
            router.navigateToNextPage()
        }
    }

    fun onSkipClicked() {
        display.skipOnboarding()
    }

    /**
     * Returns true only for ViewIds.primaryAction, after navigating. Any other id returns false
     * and leaves the event to the caller.
     */
    fun onPrimaryAction(action: Int, isLastPage: Boolean): Boolean =
        when (action) {
            ViewIds.primaryAction -> {
                if (isLastPage) router.navigateToHome() else router.navigateToNextPage()
                true
            }
            else -> false
        }



    private fun refreshButtons() {
        if (currentPage + 1 == lastPage) {
            display.showFinishButton()
            display.hideSkipButton()
            display.hideNextButton()
        } else {
            display.showNextButton()
            display.showSkipButton()
            display.hideFinishButton()
        }
    }

    interface OnboardingDisplay {
        fun showNextButton()
        fun showFinishButton()
        fun showSkipButton()
        fun hideNextButton()
        fun hideFinishButton()
        fun hideSkipButton()
        fun skipOnboarding()
    }

    interface OnboardingRouter {
        fun navigateToHome()
        fun navigateToNextPage()
    }
}
