/*
 * Keeps a banking screen's choice of whether banking navigation is shown across instance-state
 * save and restore. In onCreate the activity attaches itself to its navigator as both the state
 * saver and the show/hide listener.
 */
package app.receipt

import android.os.Bundle
import android.view.MenuItem
import ui.base.SaveStateActivity
import app.util.addBackCallback

abstract class BankingBaseActivity : SaveStateActivity(),
    BankingNavigator.NavigationStateSaver,
    BankingNavigator.BankingNavListener {

    private companion object {
        private const val NAV_STATE_INTENT_EXTRA =
            "INTENT_EXTRA_BANKING_BASE_ACTIVITY_NAVIGATION_STATE"
    }

    protected abstract val navigator: BankingNavigator

    override fun saveNavigationState(enabled: Boolean) {
        // Writes into the bundle from getSavedState(), not into the outState of
        // onSaveInstanceState; when that bundle is null the flag is dropped.
        getSavedState()?.putBoolean(NAV_STATE_INTENT_EXTRA, enabled)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        navigator.attach(this, this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs before super. Bundle.getBoolean gives false when the key is absent, which leads the
        // navigator to call hideBankingNav.
        navigator.applyNavigationState(savedInstanceState.getBoolean(NAV_STATE_INTENT_EXTRA))
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navigator.publishNavigationState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun hideBankingNav() {
        addBackCallback({}, false)
    }

    override fun showBankingNav() {
        addBackCallback({}, true)
    }
}
