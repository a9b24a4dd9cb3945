package app.navigation2

import account.model.PayeeType

class PaymentNavigator {

    private lateinit var router: Router

    private lateinit var display: Display

    /**
     * Routes first, then shows the display; both rely on bind having run beforehand.
     */
    private fun navigate(payeeType: PayeeType) {
        router.navigateTo(payeeType)
        display.show()
    }

    interface Router {

        fun navigateTo(payeeType: PayeeType)
    }

    interface Display {

        fun show()
    }

    /**
     * Must run before any navigateTo call, or the lateinit fields throw
     * UninitializedPropertyAccessException.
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
