/*
 * Shows the more-info screen: a MoreInfoViewModel from the viewModels delegate goes to the base
 * class through getBinding, and onCreate sets an inflated RootViewBinding as the content view.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.MoreInfoViewModel
import app.ui.binding.RootViewBinding

class MoreInfoActivity : MoreInfoActivityBase<MoreInfoViewModel>() {

    companion object Launcher {
        /**
         * Builds an explicit intent with no extras, so a context is all a caller needs.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MoreInfoActivity::class.java)
        }
    }

    private val viewModel: MoreInfoViewModel by viewModels()

    override fun getBinding(): MoreInfoViewModel = viewModel
    private var binding: RootViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation follows super.onCreate, and the binding is kept in the field.
        binding = RootViewBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
}
