/*
 * Shows the submitted dispute's reference and closes the screen when the view model asks it to.
 * The Done button and the up arrow are both handed to the view model. Changes come back through
 * two observed streams: one fills the reference text, the other finishes the activity. The
 * reference arrives as an intent extra set by createIntent.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import app.res.AppLayouts
import app.res.StringResources
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.DordeToConfirmationViewModel

/**
 * The last step of a transaction dispute: the dispute has been submitted, and the screen shows the
 * reference the server gave it. Done (or up) closes the screen.
 */
class DordeToConfirmationActivity : DordeToConfirmationActivityBase<DordeToConfirmationViewModel>() {

    private val viewModel: DordeToConfirmationViewModel by viewModels()

    override fun getBinding(): DordeToConfirmationViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before the lookups below, which would otherwise find no
        // views.
        setContentView(AppLayouts.activity_dordeto_confirmation)
        // With a theme that has no action bar this is null and no up arrow appears.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        findViewById<Button>(ViewIds.dordeto_confirmation_done).setOnClickListener { viewModel.onDoneClicked() }

        // Observing with the activity as owner delivers events only while it is started and drops
        // the observer on destroy. The reference is passed as the format argument of the string
        // resource.
        viewModel.confirmation.observe(this) { event ->
            when (event) {
                is DordeToConfirmationViewModel.ConfirmationEvent.ShowDisputeReferenceId ->
                    findViewById<TextView>(ViewIds.dordeto_confirmation_reference).text =
                        getString(StringResources.dordeto_confirmation_reference, event.referenceId)
            }
        }
        viewModel.navigation.observe(this) { event ->
            when (event) {
                DordeToConfirmationViewModel.NavigationEvent.NavigateBack -> finish()
            }
        }
    }

    /**
     * The view model gets the first chance. When it returns true, the short-circuit skips the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        viewModel.handleHomeItem(item.itemId) || super.onOptionsItemSelected(item)

    companion object {
        /**
         * The view model reads the dispute's reference under "reference_id".
         */
        fun createIntent(context: Context, referenceId: String): Intent =
            Intent(context, DordeToConfirmationActivity::class.java).putExtra("reference_id", referenceId)
    }
}
