/*
 * Drives a landing screen: once attach has supplied the display and router, it picks which setup
 * or entry screen to open and greets the user on resume. The router and display are lateinit, so
 * attach must run before any routing method or onResume, or Kotlin throws
 * UninitializedPropertyAccessException. routeAfterLogin reads the flag set through
 * setShouldShowPinPrompt, and onResume also moves the analytics context to the app login screen.
 */
package app.auth6

import analytics.screens.AnalyticsScreen
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import app.auth8.CachedUserProfileProvider
import app.auth8.FingerprintAndPinOnboardingDismisser
import app.auth8.PinEnabledChecker
import app.auth8.ElvaVoNavigationChecker

public open class LandingPresenter(
    private val userHasPinUseCase: PinEnabledChecker,
    private val setFingerprintPinOnboardingDismissedUseCase: FingerprintAndPinOnboardingDismisser,
    private val getCachedUserProfileUseCase: CachedUserProfileProvider,
    private val isNavigatedFromElvaVoUseCase: ElvaVoNavigationChecker,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LifecycleListener {
    /**
     * Read only by routeAfterLogin; while it stays false, a login not reached from ElvaVo opens
     * home.
     */
    private var shouldShowPinPrompt = false
    private lateinit var router: LandingRouter
    private lateinit var display: LandingDisplay

    public fun attach(display: LandingDisplay, router: LandingRouter) {
        this.router = router
        this.display = display
    }

    public fun setShouldShowPinPrompt(value: Boolean) {
        shouldShowPinPrompt = value
    }

    public fun getNavigatedFromElvaVoUseCase(): ElvaVoNavigationChecker =
        isNavigatedFromElvaVoUseCase

    public fun routeToPinFlow() {
        // An enabled PIN opens PIN entry; otherwise biometric setup opens instead.
        if (userHasPinUseCase.isPinEnabled()) router.openPinEntry() else router.openBiometricSetup()
    }

    public fun routeAfterLogin() {
        // The ElvaVo check wins over shouldShowPinPrompt, so PIN setup opens even when the prompt
        // flag is true.
        if (isNavigatedFromElvaVoUseCase.isNavigatedFromElvaVo()) router.openPinSetup() else {
            if (shouldShowPinPrompt) router.openFingerprintSetup() else router.openHome()
        }
        // Runs after every branch, so the dismissal is recorded whichever screen was opened.
        setFingerprintPinOnboardingDismissedUseCase.setFingerprintAndPinOnboardingDismissed()
    }

    public fun onDetach() {}

    override fun onResume() {
        // A null cached first name skips showGreeting entirely.
        getCachedUserProfileUseCase.getCachedUserProfile().firstName?.let { display.showGreeting(it) }
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_LOGIN)
    }

    public interface LandingDisplay {
        public fun showGreeting(name: String)
    }

    public interface LandingRouter {
        public fun openPinSetup()
        public fun openPinEntry()
        public fun openFingerprintSetup()
        public fun openHome()
        public fun openBiometricSetup()
    }
}
