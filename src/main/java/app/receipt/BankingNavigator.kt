/*
 * Holds one boolean for whether banking navigation is shown, starting as true, and relays it to
 * two attached callbacks. applyNavigationState notifies the listener and then stores the value;
 * publishNavigationState passes the stored value to the saver. Before attach runs, both do
 * nothing.
 */
package app.receipt

import app.contract.SavablePresenter

abstract class BankingNavigator : SavablePresenter() {

    interface NavigationStateSaver {
        fun saveNavigationState(state: Boolean)
    }

    interface BankingNavListener {
        fun showBankingNav()
        fun hideBankingNav()
    }

    private var display: NavigationStateSaver? = null
    private var router: BankingNavListener? = null

    private var navigationState: Boolean = true

    fun attach(display: NavigationStateSaver, router: BankingNavListener) {
        this.display = display
        this.router = router
    }

    fun applyNavigationState(state: Boolean) {
        if (state) router?.showBankingNav()
        else router?.hideBankingNav()

        navigationState = state
    }

    fun publishNavigationState() {
        display?.saveNavigationState(navigationState)
    }
}
