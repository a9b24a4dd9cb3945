/*
 * Shows one activation checklist task that arrives as a serializable intent extra, and passes user
 * input to an injected presenter. The activity implements the presenter's Display and Router
 * interfaces. The Display methods fill in the title, description, icon and action buttons, and the
 * Router methods open links or close the screen. In onCreate the view binding is set up first,
 * then the task is read from the intent and handed to presenter.loadTask. The back button and the
 * toolbar's up button both go to presenter.dismiss. The activity keeps two pieces of state, the
 * binding and a loading dialog, which the callbacks read and replace.
 */
package au.com.mivozo.marketplace.banking.talsaza.presentation.view

import activation.checklist.ActivationChecklistTier as ActivationChecklistTier2
import talsaza.ActivationChecklistTaskPresenter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.R
import app.account.state.ContextInitializer
import app.databinding.ActionButtonBinding
import viewbinding.ActivationChecklistTaskBinding
import app.databinding.FooterButtonBinding
import app.deeplink2.handleDeepLink
import app.deeplink2.openPdf
import app.deeplink2.openInCustomTab
import app.dialog.MessageAlertBuilder
import app.ui.snackbar.SnackbarHelper
import app.ui.util.toAndroidUri
import app.util.addBackCallback
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import chat.navigation.ChatNavigator
import com.squareup.picasso.Picasso
import java.net.URI
import javax.inject.Inject
import activation.checklist.model.ActionStyle
import unnamed.DialogDismisser.dismissSafely

/**
 * Activity which represents an activation flow task.
 */
class ActivationChecklistTaskActivity : ActivationChecklistTaskActivityHiltBase(),
    ActivationChecklistTaskPresenter.Display,
    ActivationChecklistTaskPresenter.Router,
    SpannableTextView.SpannableTextClickListener {

    /**
     * The presenter is also returned as lifecycleComponent, and onUrlClick reaches it through that
     * property.
     */
    @Inject
    lateinit var presenter: ActivationChecklistTaskPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is assigned before loadTask runs, so any Display call made during loading
        // can reach the views. Reading the lateinit binding before this line throws
        // UninitializedPropertyAccessException.
        val binding = ActivationChecklistTaskBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            this.binding = it
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp)
            setDisplayShowTitleEnabled(false)
            setDisplayShowTitleEnabled(false)
            setHomeActionContentDescription(R.string.navigate_up_description)
        }

        intent.apply {
            // From API 33 the typed getSerializableExtra overload is used. Older versions use the
            // deprecated untyped call and cast the result. Because the cast is to a nullable type,
            // a missing extra passes null to loadTask, while an extra of another type throws
            // ClassCastException.
            val activationChecklistTier1Cta =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializableExtra(
                        ActivationChecklistTaskIntents.keyActivationChecklistTaskModel,
                        ActivationChecklistTier2.ActivationChecklistTask::class.java
                    )
                } else {
                    @Suppress("DEPRECATION") // for api < 33
                    this.getSerializableExtra(
                        ActivationChecklistTaskIntents.keyActivationChecklistTaskModel
                    ) as ActivationChecklistTier2.ActivationChecklistTask?
                }
            presenter.loadTask(activationChecklistTier1Cta)
        }

        // A system back press is routed through presenter.dismiss, just like the toolbar's home
        // item, instead of finishing the activity directly.
        addBackCallback {
            presenter.dismiss()
        }
    }

    override val lifecycleComponent: ActivationChecklistTaskPresenter
        get() = presenter

    /**
     * The loading dialog is dismissed before super.onDestroy so it does not stay attached to a
     * window that is going away.
     */
    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.dismiss()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setDescription(description: String) {
        binding.linearContainer.footer.text = description
    }

    override fun showMessage(title: String?, message: String?) {
        AlertDialog.Builder(this, R.style.dialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun showLoading() {
        binding.loading.progress.visibility = View.GONE
    }

    override fun showError() {
        binding.loading.progress.visibility = View.VISIBLE
        snackbarComponent.showShortDismissibleAlt(binding.activationChecklistTaskDetailRoot)
    }

    override fun close() {
        // RESULT_OK tells the calling screen that the task screen closed through the presenter's
        // close route.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun hideLoading() {
        // The field is set to null after dismissal, so a later call, such as the one from
        // onDestroy, only has null to work on.
        dismissSafely(loadingDialog)
        loadingDialog = null
    }

    override fun showSuccess() {
        // The non-cancelable dialog is stored in loadingDialog, and only hideLoading removes it.
        loadingDialog = MessageAlertBuilder(this)
            .setBodyText(getString(R.string.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun setTitle(title: String) {
        binding.linearContainer.content.text = title
    }

    override fun clearMessage() {
        binding.activationChecklistTaskDetailRoot.visibility = View.VISIBLE
    }

    override fun showTaskDetails() {
        // This empties the action container. Later addAction calls each append one button to it.
        binding.linearContainer.taskActions.removeAllViews()
    }

    override fun showIcon(iconUrl: URI) {
        loadBackgroundImage(
            iconUrl,
            binding.linearContainer.backgroundImage
        )
    }

    override fun openUri(link: URI) {
        openInCustomTab(link)
    }

    override fun addAction(
        taskAction: ActivationChecklistTier2.ActivationChecklistTask.ActivationChecklistAction
    ) {
        // PRIMARY actions get a footer-styled button and every other style gets a plain action
        // button. The overload of add that runs is picked by the binding type.
        when (taskAction.style) {
            ActionStyle.PRIMARY -> {
                val buttonBinding = FooterButtonBinding.inflate(layoutInflater)
                add(buttonBinding, binding.linearContainer.taskActions, taskAction)
            }

            else -> {
                val buttonBinding = ActionButtonBinding.inflate(layoutInflater)
                add(buttonBinding, binding.linearContainer.taskActions, taskAction)
            }
        }
    }

    override fun openExternal(link: URI) {
        openPdf(link)
    }

    override fun openWithLabel(title: String?, link: URI) {
        // A null title becomes an empty string, because createIntent takes a non-null title.
        startActivity(ActivationChecklistTaskDetailsActivity.createIntent(this, link, title.orEmpty()))
    }

    /**
     * Link taps inside the spannable text are sent to the presenter, which decides how the URL is
     * opened.
     */
    override fun onUrlClick(url: URI) {
        lifecycleComponent.openUrl(url)
    }

    override fun openInternal(
        link: URI,
        navigationComponent: ContextInitializer,
        contextExtensionsRouterComponent: ChatNavigator
    ) {
        // The navigation and chat components come from the presenter and are passed straight to
        // the deep-link handler.
        this.handleDeepLink(
            link,
            contextInitializer = navigationComponent, chatNavigator = contextExtensionsRouterComponent
        )
    }

    private lateinit var binding: ActivationChecklistTaskBinding
    private var loadingDialog: AlertDialog? = null

    /**
     * Picasso.get() returns the shared Picasso instance, so image requests here use its cache.
     */
    private val picasso = Picasso.get()

    /**
     * Non-primary buttons report false as the second argument of onTaskAction.
     */
    private fun add(
        buttonBinding: ActionButtonBinding,
        taskActions: ViewGroup,
        action: ActivationChecklistTier2.ActivationChecklistTask.ActivationChecklistAction
    ) {
        buttonBinding.button.text = action.name
        buttonBinding.button.setOnClickListener {
            presenter.onTaskAction(action, false)
        }
        taskActions.addView(buttonBinding.root)
    }

    private fun add(
        buttonBinding: FooterButtonBinding,
        taskActions: ViewGroup,
        action: ActivationChecklistTier2.ActivationChecklistTask.ActivationChecklistAction
    ) {
        buttonBinding.button.text = action.name
        buttonBinding.button.setOnClickListener {
            // Primary footer buttons report true, which lets the presenter tell them apart from
            // ordinary action buttons.
            presenter.onTaskAction(
                action,
                true
            )
        }

        taskActions.addView(buttonBinding.root)
    }

    private fun loadBackgroundImage(url: URI?, imageView: ImageView) {
        // The account icon is used for both the placeholder and the error image, so a failed load
        // looks the same as one that is still in progress.
        picasso.load(url?.toAndroidUri())
            .placeholder(R.drawable.ic_account)
            .error(R.drawable.ic_account)
            .into(imageView)
    }

    /**
     * The extra key is private, so callers outside this class build the intent through
     * createIntent. That keeps the key in step with the one onCreate reads.
     */
    companion object ActivationChecklistTaskIntents {
        private const val keyActivationChecklistTaskModel: String = "ACTIVATION_CHECKLIST_TASK"

        fun createIntent(
            context: Context,
            activationChecklistTask: ActivationChecklistTier2.ActivationChecklistTask
        ): Intent {
            return Intent(context, ActivationChecklistTaskActivity::class.java)
                .putExtra(
                    keyActivationChecklistTaskModel,
                    activationChecklistTask
                )
        }
    }
}
