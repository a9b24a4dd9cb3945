/*
 * Shows interest calculation rows supplied by a ReleaseOptionsPresenter, with this activity acting
 * as both its view and its router. onCreate sets up the layout and up button, then asks the
 * presenter for release options, and the rows come back through showOptions into the learn-more
 * container. Menu item ids go to the presenter, which can close the screen through goBack.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import app.calculation.LabelValueItem
import app.ui.binding.RalreNiaLearnMoreBinding
import ralrenia.ReleaseOptionsPresenter

@StabilityInferred(parameters = 0)
class RalreNiaInterestDetailsActivity : RalreNiaInterestDetailsBaseActivity(), ReleaseOptionsPresenter.ReleaseOptionsView, ReleaseOptionsPresenter.ReleaseOptionsRouter {
    private lateinit var binding: RalreNiaLearnMoreBinding

    /**
     * Must be assigned before onCreate runs, since lifecycleComponent reads it and an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ReleaseOptionsPresenter

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, RalreNiaInterestDetailsActivity::class.java)
            return intent
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RalreNiaLearnMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // Runs after binding is set, so a showOptions callback from the presenter finds the
        // container ready.
        lifecycleComponent.showReleaseOptions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        lifecycleComponent.onNavigationItemSelected(itemId)
        return super.onOptionsItemSelected(item)
    }

    override val lifecycleComponent: ReleaseOptionsPresenter
        get() = presenter

    override fun showOptions(interestCalculationList: List<LabelValueItem>) {
        binding.learnMoreContainer.setUpView(interestCalculationList)
    }

    override fun setupViews() {
        lifecycleComponent.attachView(this, this)
    }

    override fun goBack() {
        finish()
    }
}
