/*
 * Lists the user's claims in a hosted fragment and offers a floating button to start a new claim.
 * onCreate inflates the layout, mounts claimsComponentFragment in the fragment container and
 * listens for make-claim results, which show or hide the button. Menu, Up and button events go to
 * the presenter. The presenter drives navigation back through the ClaimListRouter methods:
 * navigateToSelectPolicy opens SelectPolicyActivity and closeScreen finishes.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.res.ResourceIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.binding.FabToolbarBinding
import app.ui.injection.ClaimsTabsFragment
import claim.excess.AsyncChatPresenter
import claim.excess.ClaimListRouter

public class ClaimListActivity : BaseClaimListActivity(), ClaimListRouter {

    public lateinit var presenter: AsyncChatPresenter

    public companion object IntentFactory {
        public fun createIntent(context: Context, fromPillar: Boolean = true): Intent {
            return Intent(context, ClaimListActivity::class.java).apply {
                // Callers that pass no flag store true.
                putExtra("navigated_from_pillar", fromPillar)
            }
        }
    }

    override val lifecycleComponent: AsyncChatPresenter
        get() = presenter

    /**
     * Must be assigned before onCreate runs its fragment transaction, or the lateinit read throws.
     */
    lateinit var claimsComponentFragment: ClaimsTabsFragment
    private lateinit var binding: FabToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FabToolbarBinding.inflate(layoutInflater).apply {
            setContentView(root)
            setSupportActionBar(toolbar)
            // replace removes any fragment already in the container, so the screen shows only this
            // one.
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, claimsComponentFragment)
                .commit()
        }

        binding.fab.setOnClickListener { onMakeClaimClick(it) }

        // Because the listener is bound to this activity's lifecycle, results are delivered only
        // while the activity is at least STARTED.
        supportFragmentManager
            .setFragmentResultListener("REQUEST_KEY_MAKE_CLAIM", this, ::onMakeClaimResult)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.icBack)
            title = getString(StringResources.claimListTitle)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The presenter supplies the menu resource id, so this screen has no fixed menu of its
        // own.
        val menuId = lifecycleComponent.getStartDestination()
        menuInflater.inflate(menuId, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> lifecycleComponent.openChat()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onMakeClaimResult(requestKey: String, bundle: Bundle) {
        // A bundle without the flag reads as false, which hides the button.
        val makeClaimVisible = bundle.getBoolean("BUNDLE_KEY_SHOW_MAKE_CLAIM_FLAG")
        setMakeClaimVisible(makeClaimVisible)
    }

    private fun setMakeClaimVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.fab.visibility = visibility
    }

    private fun onMakeClaimClick(view: View) {
        lifecycleComponent.close()
    }

    override fun setupViews() {
        lifecycleComponent.setRouter(this)
    }

    override fun navigateToSelectPolicy() {
        val intent = SelectPolicyActivity.createIntent(this@ClaimListActivity)
        startActivity(intent)
    }

    override fun closeScreen() {
        finish()
    }
}
