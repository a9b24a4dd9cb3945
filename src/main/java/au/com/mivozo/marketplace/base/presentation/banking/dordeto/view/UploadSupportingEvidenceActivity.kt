/*
 * Explains how to send supporting evidence and closes when the view model says so. The Close
 * button and the up arrow are forwarded to the view model. Two separate observed streams,
 * navigation and viewEvents, each end the screen with finish(). createIntent carries no extras, so
 * the screen needs no input data.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.activity.viewModels
import app.res.AppLayouts
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.UploadSupportingEvidenceViewModel

/**
 * After the dispute's details are shared: how to send the evidence that supports the dispute.
 * Close (or up) leaves the screen.
 */
class UploadSupportingEvidenceActivity :
    UploadSupportingEvidenceActivityBase<UploadSupportingEvidenceViewModel>() {

    /**
     * The view model is created lazily on first access and kept across configuration changes.
     */
    private val viewModel: UploadSupportingEvidenceViewModel by viewModels()

    override fun getBinding(): UploadSupportingEvidenceViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated before the lookups below, which need its views.
        setContentView(AppLayouts.activity_upload_supporting_evidence)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        findViewById<Button>(ViewIds.upload_evidence_close).setOnClickListener { viewModel.onCloseClicked() }

        // Both this stream and the one below finish the activity, so either event closes the
        // screen.
        viewModel.navigation.observe(this) { event ->
            when (event) {
                UploadSupportingEvidenceViewModel.NavigationEvent.Dismiss -> finish()
            }
        }
        viewModel.viewEvents.observe(this) { event ->
            when (event) {
                UploadSupportingEvidenceViewModel.ViewEvent.NavigateBack -> finish()
            }
        }
    }

    /**
     * If handleHomeItem returns true the item is consumed; otherwise the default menu handling
     * runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        viewModel.handleHomeItem(item.itemId) || super.onOptionsItemSelected(item)

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, UploadSupportingEvidenceActivity::class.java)
    }
}
