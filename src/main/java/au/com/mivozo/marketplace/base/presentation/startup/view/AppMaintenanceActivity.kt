/*
 * Shows the maintenance screen and routes its retry button through the view model: a click on btn2
 * calls triggerMaintenanceEvent, and each maintenanceEvent the activity observes passes the
 * phoneNumber string to dialNumber. The binding must be inflated and set as content before
 * bindActions runs, because btn2 is read from it.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import au.com.mivozo.marketplace.base.presentation.startup.viewmodel.AppMaintenanceViewModel
import app.ui.binding.DetailBinding
import app.util2.dialNumber
import app.res.StringResources

class AppMaintenanceActivity : AppMaintenanceBaseActivity<AppMaintenanceViewModel>() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AppMaintenanceActivity::class.java)
    }

    /**
     * Assigned in onCreate; reading it before then throws an UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailBinding

    private val viewModel by viewModels<AppMaintenanceViewModel>()

    override fun getBinding(): AppMaintenanceViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindActions()
        getBinding().maintenanceEvent.observe(this) { hasMaintenanceMessage() }
    }

    private fun bindActions() {
        with(binding) {
            btn2.setOnClickListener(::onRetryClick)
        }
    }

    private fun onRetryClick(view: View) {
        getBinding().triggerMaintenanceEvent()
    }

    private fun hasMaintenanceMessage() = dialNumber(getString(StringResources.phoneNumber))
}
