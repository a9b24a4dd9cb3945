/*
 * Presents the fingerprint and PIN onboarding step on top of LandingPresenter, to which it passes
 * all five use cases. attach must run first: it hands the display and router to the superclass and
 * keeps the narrower onboarding types for its own calls. Each show method forwards to one view
 * prompt. When the user settles the PIN choice, the presenter picks a route from the ElvaVo
 * navigation check and then records the onboarding as dismissed.
 */
package app.auth6

import androidx.compose.runtime.internal.StabilityInferred
import app.auth8.CachedUserProfileProvider
import app.auth8.FingerprintAndPinOnboardingDismisser
import app.auth8.PinEnabledChecker
import app.auth8.ElvaVoNavigationChecker
import meltatec.MeltaTecContextChanger

@StabilityInferred(parameters = 0)
class FingerprintPinOnboardingPresenter(
    userHasPinUseCase: PinEnabledChecker,
    setFingerprintPinOnboardingDismissedUseCase: FingerprintAndPinOnboardingDismisser,
    getCachedUserProfileUseCase: CachedUserProfileProvider,
    isNavigatedFromElvaVoUseCase: ElvaVoNavigationChecker,
    meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LandingPresenter(
        userHasPinUseCase = userHasPinUseCase,
        setFingerprintPinOnboardingDismissedUseCase = setFingerprintPinOnboardingDismissedUseCase,
        getCachedUserProfileUseCase = getCachedUserProfileUseCase,
        isNavigatedFromElvaVoUseCase = isNavigatedFromElvaVoUseCase,
        meltaTecChangeContextUseCase = meltaTecChangeContextUseCase,
    ) {
    interface FingerprintPinOnboardingView : LandingDisplay {
        fun showFingerprintPrompt()

        fun showPinPrompt()

        fun showPinError()

        fun showSkipPrompt()
    }

    interface FingerprintPinOnboardingRouter : LandingRouter {
        fun navigateToHomeAfterPin()
    }

    fun attach(
        display: FingerprintPinOnboardingView,
        router: FingerprintPinOnboardingRouter,
    ) {
        // The superclass gets the same objects. The narrowed copies below are needed because
        // navigateToHomeAfterPin and the prompt methods exist only on the onboarding interfaces.
        // Any handler called before attach throws, since both fields are lateinit.
        super.attach(display, router)
        this.router = router
        this.display = display
    }

    private lateinit var display: FingerprintPinOnboardingView
    private lateinit var router: FingerprintPinOnboardingRouter
    private val setFingerprintPinOnboardingDismissedUseCase = setFingerprintPinOnboardingDismissedUseCase

    fun onPinDecisionMade() {
        if (getNavigatedFromElvaVoUseCase().isNavigatedFromElvaVo()) {
            router.openPinSetup()
        } else {
            router.navigateToHomeAfterPin()
        }
        // Runs after either branch, so the onboarding is marked dismissed whichever route was
        // opened.
        setFingerprintPinOnboardingDismissedUseCase.setFingerprintAndPinOnboardingDismissed()
    }

    fun showFingerprintIntro() {
        display.showPinPrompt()
    }

    fun showPinIntro() {
        display.showFingerprintPrompt()
    }

    fun showPinSetupError() {
        display.showPinError()
    }

    fun showPinSetupSuccess() {
        display.showSkipPrompt()
    }
}
