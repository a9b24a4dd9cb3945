/*
 * Turns payment outcomes into Router navigation: a returned URL path through handlePaymentRoute, a
 * numeric result through handleResult, or an explicit cancel. It also pushes a title to the
 * Display. Both collaborators come from attach and must be set before any other call.
 */
package claim.excess

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.common.application.LifecycleListener

@StabilityInferred(parameters = 0)
class PaymentResultPresenter : LifecycleListener {

    private lateinit var display: Display
    private lateinit var router: Router

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun setTitle(title: String) {
        display.showTitle(title)
    }

    /**
     * Path matching is exact, so "/payment/success/" does not match and returns false with no
     * navigation. A true result means one of the three routes ran. receiptId is used only on the
     * success path and may be null.
     */
    fun handlePaymentRoute(path: String, receiptId: String?): Boolean {
        when (path) {
            SUCCESS_PATH -> router.navigateReceipt(receiptId)
            FAILURE_PATH -> router.navigateFailure()
            CANCEL_PATH -> router.navigateCancel()
            else -> return false
        }
        return true
    }

    /**
     * A null response always counts as failure. For example, expected 1 with response 1 goes to
     * success, while a response of 0 or null goes to failure.
     */
    fun handleResult(expectedResultCode: Int, responseCode: Int?) {
        if (responseCode == null || responseCode != expectedResultCode) {
            router.navigateFailure()
        } else {
            router.navigateSuccess()
        }
    }

    fun cancelPayment() {
        router.navigateCancel()
    }

    interface Display {
        fun showTitle(title: String)
    }

    interface Router {
        fun navigateSuccess()
        fun navigateReceipt(receiptId: String?)
        fun navigateFailure()
        fun navigateCancel()
    }

    private companion object {
        const val SUCCESS_PATH = "/payment/success"
        const val FAILURE_PATH = "/payment/failure"
        const val CANCEL_PATH = "/payment/cancel"
    }
}
