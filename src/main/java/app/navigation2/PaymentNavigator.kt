/*
 * Forwards a payee-type navigation request to a bound Router and then hides the sheet on a bound
 * Display. bind must run first, or the lateinit fields throw UninitializedPropertyAccessException
 * on the first navigation call.
 */
package app.navigation2

import account.model.PayeeType

class PaymentNavigator {

    private lateinit var router: Router

    private lateinit var display: Display

    /**
     * Routes first, then hides the display; both rely on bind having run beforehand.
     */
    private fun navigate(payeeType: PayeeType) {
        router.navigateTo(payeeType)
        display.hideSheet()
    }

    interface Router {

        fun navigateTo(payeeType: PayeeType)
    }

    interface Display {

        fun hideSheet()
    }

    /**
     * Calling bind again replaces both targets.
     */
    fun bind(router: Router, display: Display) {
        this.router = router
        this.display = display
    }

    fun navigateToBpay() {
        navigate(PayeeType.BPAY)
    }

    fun navigateToOthers() {
        navigate(PayeeType.OTHERS)

    }

    fun navigateToSelf() {
        navigate(PayeeType.SELF)
    }
}
