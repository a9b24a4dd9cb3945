/*
 * Drives a login screen that offers a fingerprint prompt with a PIN fallback, turning view events
 * into router calls. attach must run before any other method, since display and router are
 * lateinit and every other method reads one of them. onStart reaches checkFingerprint, so attach
 * also has to come before the lifecycle starts. Fingerprint or PIN success both lead to home,
 * while each kind of failure has its own route.
 */
package app.auth6

import app.auth8.CachedUserProfileProvider
import app.auth8.FingerprintLoginChecker
import app.auth8.IsFingerprintAvailableUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import chat.navigation.ChatNavigator

class FingerprintLoginPresenter(
    private val getCachedUserProfileUseCase: CachedUserProfileProvider,
    private val isUserLoginPreferenceFingerprintUseCase: FingerprintLoginChecker,
    private val isFingerprintAvailableUseCase: IsFingerprintAvailableUseCase,
    private val contextExtensionsRouterComponent: ChatNavigator
) : LifecycleListener {

    private lateinit var display: FingerprintLoginView
    private lateinit var router: FingerprintLoginRouter

    fun attach(display: FingerprintLoginView, router: FingerprintLoginRouter) {
        this.display = display
        this.router = router
    }

    fun onFingerprintResult(isSuccess: Boolean) {
        if (isSuccess) {
            router.openHome()
        } else {
            router.openFingerprintFailed()
        }
    }

    fun onPinResult(pin: String, isSuccess: Boolean) {
        if (isSuccess) {
            router.openHome()
        } else {
            // A failed PIN is passed back so the PIN login route can reopen with the value that
            // was entered.
            router.openPinLogin(pin)
        }
    }

    fun loadUsername() {
        // A null cached email skips the username, but PIN entry is still shown.
        getCachedUserProfileUseCase.getCachedUserProfile().email?.also { display.showUsername(it) }
        display.showPinEntry()
    }

    fun checkFingerprint() {
        // The prompt needs both the user's preference and device support; if either check is
        // false, nothing is shown.
        if (isUserLoginPreferenceFingerprintUseCase.isFingerprintLoginEnabled()
            && isFingerprintAvailableUseCase.isFingerprintAvailable()) {
            display.showFingerprintPrompt()
        }
    }

    override fun onStart() {
        super.onStart()
        checkFingerprint()
    }

    fun openExtensionsRouter() {
        router.openContextExtensions(contextExtensionsRouterComponent)
    }

    interface FingerprintLoginRouter {
        fun openFingerprintFailed()
        fun openHome()
        fun openContextExtensions(component: ChatNavigator)
        fun openPinLogin(s: String?)
    }

    interface FingerprintLoginView {
        fun showFingerprintPrompt()
        fun showPinEntry()
        fun showUsername(username: String)
    }
}
