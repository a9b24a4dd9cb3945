/*
 * Drives a disclaimer screen. bind attaches the view and navigation callbacks, showDisclaimer
 * pushes the header, body text and labels to the display, and both navigateBack and dismiss close
 * through the router. bind must run before any other method, because display and router are
 * lateinit and reading them unset throws.
 */
package app.disclaimer

import androidx.annotation.StringRes
import au.com.mivozo.marketplace.common.application.LifecycleListener

class DisclaimerPresenter: LifecycleListener {

    private lateinit var display: Display
    private lateinit var router: Router

    fun bind(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun showDisclaimer(@StringRes headerRes: Int,
                       disclaimerContent: String,
                       @StringRes buttonLabelRes: Int,
                       @StringRes actionLabelRes: Int) {
        // A header ID of zero fails with IllegalArgumentException before the display is touched.
        require(headerRes != 0) { "Define a resource ID to use as the disclaimer header" }

        // Zero skips setActionLabel entirely, unlike the button label, which is passed on even
        // when it is zero.
        if (actionLabelRes != 0) {
            display.setActionLabel(actionLabelRes)
        }

        display.setHeaderRes(headerRes)
        display.setContentText(disclaimerContent)
        display.setButtonLabel(buttonLabelRes)
    }

    fun navigateBack() {
        router.close()
    }
    fun dismiss() {
        router.close()
    }

    companion object

    interface Display {
        fun setActionLabel(@StringRes labelRes: Int)
        fun setHeaderRes(@StringRes resId: Int)
        fun setContentText(text: String)
        fun setButtonLabel(@StringRes labelRes: Int)
    }

    interface Router {
        fun close()
    }
}
