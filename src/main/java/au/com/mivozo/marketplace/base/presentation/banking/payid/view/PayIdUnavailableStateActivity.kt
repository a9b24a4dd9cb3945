/*
 * Explains that PayID is unavailable. onCreate reads "title" and "message" extras and passes them
 * to the presenter's showUnavailableState only when both are present. It then calls
 * showRequirement with the current TalkBack state. The presenter pushes text back through
 * showTitleAndMessage, content descriptions through showHelpDialog, and the toolbar title through
 * showSnackbar. The done button is forwarded to the presenter's onDoneClicked, and
 * navigateToManage dials the support number.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.content.Context
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import app.util2.dialNumber
import app.payid.candidate.PayIdUnavailablePresenter
import app.res.StringResources
import app.ui.binding.ScrollViewBinding
import app.ui.util.describeWords
import accessibility.isTalkBackEnabled
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class PayIdUnavailableStateActivity : PayIdUnavailableStateActivityBase(),
    PayIdUnavailablePresenter.Display,
    PayIdUnavailablePresenter.Router {

    @Inject
    internal lateinit var presenter: PayIdUnavailablePresenter
    override val lifecycleComponent: PayIdUnavailablePresenter
        get() = presenter

    private lateinit var binding: ScrollViewBinding

    private val accessibilityManager by lazy {
        getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
    }

    companion object {
        /**
         * Both values are stored as String extras; onCreate reads them back through
         * getSerializableExtra, which works because String is Serializable.
         */
        fun createIntent(context: Context, title: String, message: String) =
            Intent(context, PayIdUnavailableStateActivity::class.java)
                .putExtra("title", title)
                .putExtra("message", message)
    }

    override fun showTitleAndMessage(title: String, message: String) {
        // The title goes into messageText and the message into titleText, and only the message
        // passes through describeWords.
        binding.messageText.text = title
        binding.titleText.text = message.describeWords()
    }

    override fun showHelpDialog(titleContentDescription: String, messageContentDescription: String) {
        // Changes only what screen readers announce for the two texts; the visible text stays as
        // it is.
        binding.messageText.contentDescription = titleContentDescription.describeWords()
        binding.titleText.contentDescription = messageContentDescription.describeWords()
    }

    override fun showSnackbar(toolbarTitle: String) {
        // Replaces the toolbar title that onCreate set from the unavailable title resource.
        supportActionBar?.title = toolbarTitle
    }

    override fun navigateBack() = finish()
    override fun navigateToManage() {
        // Dials the support number taken from string resources.
        @Suppress("LocalizedString")
        val supportPhoneNumber = getString(StringResources.supportPhoneNumber)
        dialNumber(supportPhoneNumber)
    }

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.submitButton.setOnClickListener(::onDoneButtonClicked)

        // Skipped if no action bar exists, because this activity does not install a toolbar
        // itself.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringResources.navigateUpLabel)
            title = getString(StringResources.unavailableTitle)
        }

        val title = if (SDK_INT >= 33) {
            intent.getSerializableExtra("title", String::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("title") as String?
        }
        val message = if (SDK_INT >= 33) {
            intent.getSerializableExtra("message", String::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("message") as String?
        }
        // Both extras are required; for example, a title without a message leaves the screen
        // without text from the presenter.
        if (title != null && message != null) {
            lifecycleComponent.showUnavailableState(title, message)
        }

        // Runs whether or not the extras were present.
        lifecycleComponent.showRequirement(isTalkBackEnabled())
    }

    private fun onDoneButtonClicked(view: View) {
        lifecycleComponent.onDoneClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter is notified, and the default handling still runs afterwards.
        lifecycleComponent.onOptionsItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }
}
