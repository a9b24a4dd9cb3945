/*
 * Shows a disclaimer screen whose header, body text and accessibility labels come from intent
 * extras written by createIntent. The activity acts as both the presenter's Display and its
 * Router, so the presenter fills in the view through the setter methods and closes the screen
 * through close. onCreate inflates the single-text layout, sets up the action bar and link
 * detection, then passes the extras to the presenter. Back presses and the home button are sent to
 * the presenter.
 */
package au.com.mivozo.marketplace.common.presentation.widget.disclaimer.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.view.MenuItem
import androidx.annotation.StringRes
import app.binding.shared.SingleTextBinding
import app.disclaimer.DisclaimerPresenter
import app.ui.util.toSpanned
import app.util.addBackCallback
import res.Drawables
import res.Strings

class DisclaimerActivity : BaseDisclaimerActivity(), DisclaimerPresenter.Display, DisclaimerPresenter.Router {
    /**
     * Must be assigned before onCreate runs, because lifecycleComponent reads it and a lateinit
     * property throws if it is read unset.
     */
    lateinit var presenter: DisclaimerPresenter
    override val lifecycleComponent: DisclaimerPresenter
        get() = presenter

    private lateinit var binding: SingleTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SingleTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(Drawables.homeAsUpIndicator)
            setHomeActionContentDescription(Strings.homeActionContentDescription)
        }
        binding.messageText.apply {
            // Only web URLs become clickable, and this is set before any text arrives.
            autoLinkMask = Linkify.WEB_URLS
            linksClickable = true
        }
        // Missing extras fall back to 0 for resource ids and to an empty string for content.
        lifecycleComponent.showDisclaimer(
            headerRes = intent.getIntExtra(EXTRA_HEADER, 0),
            disclaimerContent = intent.getStringExtra(EXTRA_CONTENT).orEmpty(),
            buttonLabelRes = intent.getIntExtra(EXTRA_TOOLBAR_CONTENT_DESCRIPTION, 0),
            actionLabelRes = intent.getIntExtra(EXTRA_DISCLAIMER_CONTENT_DESCRIPTION, 0)
        )
        addBackCallback {
            lifecycleComponent.navigateBack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        // Only the home/up button triggers dismiss; the method returns false in every case.
        when (item.itemId == android.R.id.home) {
            true -> lifecycleComponent.dismiss()
            false -> {}
        }
        return false
    }

    /**
     * Registers this activity as both display and router of the presenter.
     */
    override fun setupViews() {
        lifecycleComponent.bind(this, this)
    }

    override fun setHeaderRes(headerRes: Int) {
        supportActionBar?.title = getText(headerRes)
    }

    override fun setContentText(content: String) {
        binding.messageText.text = content.toSpanned()
    }

    override fun setButtonLabel(buttonLabel: Int) {
        // The toolbar label id is stored in accessibilityTitleRes rather than shown directly.
        accessibilityTitleRes = buttonLabel
    }

    override fun setActionLabel(labelResId: Int) {
        // labelResId must name a real string resource, because getText resolves it before the text
        // is converted with toSpanned.
        binding.messageText.contentDescription =
            getText(labelResId).toString().toSpanned()
    }

    /**
     * The caller receives RESULT_OK before the activity finishes.
     */
    override fun close() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_HEADER = "header"
        private const val EXTRA_CONTENT = "content"
        private const val EXTRA_TOOLBAR_CONTENT_DESCRIPTION = "toolbar_content_description"
        private const val EXTRA_DISCLAIMER_CONTENT_DESCRIPTION = "disclaimer_content_description"

        /**
         * The extra keys here must match the ones onCreate reads; disclaimerContentDescription
         * defaults to 0.
         */
        fun createIntent(
            context: Context,
            @StringRes header: Int,
            disclaimerContent: String,
            @StringRes toolbarContentDescription: Int,
            @StringRes disclaimerContentDescription: Int = 0
        ): Intent =
            Intent(context, DisclaimerActivity::class.java)
                .putExtra(EXTRA_HEADER, header)
                .putExtra(EXTRA_CONTENT, disclaimerContent)
                .putExtra(EXTRA_TOOLBAR_CONTENT_DESCRIPTION, toolbarContentDescription)
                .putExtra(EXTRA_DISCLAIMER_CONTENT_DESCRIPTION, disclaimerContentDescription)
    }
}
