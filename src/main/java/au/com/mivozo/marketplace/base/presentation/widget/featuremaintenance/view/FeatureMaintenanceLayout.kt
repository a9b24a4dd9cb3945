/*
 * Shows the content of a feature under maintenance and pops up outage warnings from an injected
 * presenter. The init block injects the presenter first, then inflates the layout and registers
 * this view as the presenter's display. The presenter then calls `showWarning` and `hide` to open
 * and close a dialog, which is kept in `dialog`. The retry button and the dialog's secondary
 * button call back into the presenter.
 */
package au.com.mivozo.marketplace.base.presentation.widget.featuremaintenance.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.FeatureMaintenanceBinding
import app.dialog.FeatureMaintenanceDialog
import javax.inject.Inject
import app.outage.OutageWarningPresenter
import app.ui.util.toSpanned
import unnamed.DialogDismisser
import injection.ComponentLookup
import views.FeatureMaintenanceLayoutInjector

class FeatureMaintenanceLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    OutageWarningPresenter.OutageWarningDisplay {

    private var dialog: FeatureMaintenanceDialog? = null
    /**
     * Created before the init block runs, because Kotlin runs initializers and init blocks in
     * declaration order and `initView` needs the inflater.
     */
    private val inflater = LayoutInflater.from(context)

    init {
        // Injection has to come before `initView`, because that method reads the lateinit
        // `presenter`.
        ComponentLookup.get(context, FeatureMaintenanceLayoutInjector::class.java).injectFeatureMaintenanceLayout(this)
        initView()
    }

    @Inject
    lateinit var presenter: OutageWarningPresenter
    private lateinit var binding: FeatureMaintenanceBinding

    /**
     * Returns this view, so the title and message setters can be chained.
     */
    fun withTitle(title: String): FeatureMaintenanceLayout {
        binding.feature.text = title
        return this
    }

    fun withMessage(message: String): FeatureMaintenanceLayout {
        binding.featureMessage.text = message
        return this
    }

    private fun initView() {
        // Inflates and attaches the layout to this view. The retry button asks the presenter to
        // load warnings again.
        FeatureMaintenanceBinding.inflate(inflater, this, true).apply {
            retryBtn.setOnClickListener {
                presenter.loadWarnings()
            }
        }.also {
            binding = it
        }
        // Registering here means the presenter can call `showWarning` or `hide` as soon as the
        // view is built.
        presenter.setDisplay(this)
    }

    override fun showWarning(title: String, message: String, logoUrl: String?) {
        // Each call builds a new dialog: the message is turned into spanned text with clickable
        // links, the main button is hidden, and only the secondary button is left to dismiss it
        // through the presenter.
        FeatureMaintenanceDialog(context).also { dialog ->
            dialog.setTitle(title)
            dialog.setMessage(message.toSpanned())
            dialog.setSubtitle(logoUrl)
            dialog.enableLinkMovement()
            dialog.setButtonVisibility(View.GONE)
            dialog.setSecondaryClickListener {
                presenter.dismissCurrent()
            }
            // A tap outside does not close the dialog, so dismissal goes through the secondary
            // button or `hide`.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }.also {
            // Keeps the newest dialog, so `hide` closes that one.
            dialog = it
        }
    }

    override fun hide() {
        DialogDismisser.dismiss(dialog)
    }

    fun hideContent() {
        // Hides or shows only the inflated content. Any open dialog is left as it is.
        binding.root.visibility = View.GONE
    }

    fun showContent() {
        binding.root.visibility = View.VISIBLE
    }
}
