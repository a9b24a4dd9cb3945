/*
 * Thin pass-through between callers and a bound view and router: each public method makes exactly
 * one call on one of them, with no state or logic of its own.
 */
package app.security

import au.com.mivozo.marketplace.common.application.LifecycleListener

/**
 * Forwards prompt requests to the bound display and navigation requests to the bound router.
 */
class SettingsBinder : LifecycleListener {

    /**
     * Set only in bind; every forwarding method throws if called before bind.
     */
    private lateinit var display: SettingsView
    private lateinit var router: SettingsRouter

    fun bind(display: SettingsView, router: SettingsRouter) {
        this.display = display
        this.router = router
    }

    fun navigateBack() {
        router.goBack()
    }

    fun showPrimaryPrompt() {
        display.showDialogB()
    }

    fun showSecondaryPrompt() {
        display.showDialogA()
    }

    fun showTertiaryPrompt() {
        display.showDialogC()
    }

    fun navigateForward() {
        router.goNext()
    }

    fun showFinalPrompt() {
        display.showDialogD()
    }

    interface SettingsView {
        fun showDialogA()
        fun showDialogB()
        fun showDialogC()
        fun showDialogD()
    }

    interface SettingsRouter {
        fun goNext()
        fun goBack()
    }
}
