/*
 * Shows a persistent snackbar prompt about an email, driven by an injected presenter that also
 * acts as its router. onCreate reads the prompt type from the launch extra and gives it to the
 * presenter; a tap anywhere on the content view calls onCancel. The presenter picks the snackbar's
 * action through showResendEmail or showEmailSent, and asks canResendEmail whether any email app
 * handles a main-selector intent. It then uses navigateToHome to open a mail-app chooser or
 * navigateBack to close. createIntent stores the type under the key onCreate reads.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util2.canResolveIntent
import app.util2.startActivityIfResolvable
import javax.inject.Inject
import app.auth6.EmailPromptPresenter
import app.auth5.EmailPromptType
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper

class MessageHolderActivity :
    BaseMessageHolderActivity(),
    EmailPromptPresenter.EmailPromptView,
    EmailPromptPresenter.EmailPromptRouter {

    @Inject
    lateinit var presenter: EmailPromptPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The type is read with the typed API on Android 13 and later, and with a nullable cast on
        // older versions.
        val actionId = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("intent_extra_action", EmailPromptType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("intent_extra_action") as EmailPromptType?
        }
        // Without the extra, setMessageType is never called.
        actionId?.let { presenter.setMessageType(it) }

        // If the content view is not found, no tap handler is set.
        findViewById<View>(android.R.id.content)?.setOnClickListener {
            presenter.onCancel()
        }
    }

    override fun navigateBack() {
        // Dismissed before finishing because the snackbars shown here are indefinite and never
        // time out.
        snackbarComponent.dismiss()
        finish()
    }

    override fun showResendEmail() {
        // Same text as showEmailSent; here the action calls onDismiss, while in showEmailSent it
        // calls onCancel.
        snackbarComponent.showIndefinite(
            view = findViewById<View>(android.R.id.content),
            text = StringResources.email_prompt_message,
            actionText = StringResources.email_prompt_resend,
            action = { presenter.onDismiss() },
        )
    }

    override fun showEmailSent() {
        snackbarComponent.showIndefinite(
            view = findViewById<View>(android.R.id.content),
            text = StringResources.email_prompt_message,
            actionText = StringResources.email_prompt_open,
            action = { presenter.onCancel() },
        )
    }

    override val lifecycleComponent: EmailPromptPresenter
        get() = presenter

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun navigateToHome() {
        // Wraps the email-app selector in a chooser with no title, and starts it only if something
        // can resolve it.
        startActivityIfResolvable(
            Intent.createChooser(
                Intent.makeMainSelectorActivity(
                    Intent.ACTION_MAIN,
                    Intent.CATEGORY_APP_EMAIL,
                ),
                null,
            ),
        )
    }

    /**
     * Checks the same selector that navigateToHome opens, but without the chooser wrapper.
     */
    override fun canResendEmail(): Boolean = canResolveIntent(
        Intent.makeMainSelectorActivity(
            Intent.ACTION_MAIN,
            Intent.CATEGORY_APP_EMAIL,
        ),
    )

    /*
     * Intent factory
     */

    companion object IntentFactory {

        // Stores the type under intent_extra_action, the key that onCreate reads.
        fun createIntent(context: Context, type: EmailPromptType): Intent =
            Intent(context, MessageHolderActivity::class.java)
                .putExtra(
                    "intent_extra_action",
                    type,
                )
    }
}
