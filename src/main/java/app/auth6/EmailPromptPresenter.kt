/*
 * Presents a prompt about a sent email, choosing between a resend option and a sent confirmation
 * by asking the view, and routing on dismiss or cancel. attach and setMessageType must both be
 * called before onStart, since all three fields are lateinit and reading one unset throws.
 */
package app.auth6

import app.auth5.EmailPromptType
import au.com.mivozo.marketplace.common.application.LifecycleListener

class EmailPromptPresenter : LifecycleListener {

    private lateinit var display: EmailPromptView
    private lateinit var router: EmailPromptRouter
    private lateinit var messageHolderType: EmailPromptType

    fun attach(display: EmailPromptView, router: EmailPromptRouter) {
        this.display = display
        this.router = router
    }
    
    fun setMessageType(action: EmailPromptType) {
        messageHolderType = action
    }

    /**
     * Goes to home first, then pops the back stack on top of that navigation.
     */
    fun onDismiss() {
        router.navigateToHome()
        router.navigateBack()
    }

    fun onCancel() {
        router.navigateBack()
    }

    private fun updateDisplay() {
        display.apply {
            if (canResendEmail()) {
                showResendEmail()
            } else {
                showEmailSent()
            }
        }
    }

    interface EmailPromptView {
        fun showEmailSent()
        fun showResendEmail()
        fun canResendEmail(): Boolean
    }

    interface EmailPromptRouter {
        fun navigateToHome()
        fun navigateBack()
    }

    override fun onStart() {
        // Only RECEIVED_EMAIL_PROMPT refreshes the display; any other type leaves the view
        // untouched on start.
        when (messageHolderType) {
            EmailPromptType.RECEIVED_EMAIL_PROMPT -> {
                updateDisplay()
            }
        }
    }
}
