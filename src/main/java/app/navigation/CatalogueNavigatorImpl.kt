package app.navigation

import android.content.Context
import app.account.state.ScreenState
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity

/**
 * Get a quote's navigation: its home action (TwoFlagState) goes back to home; a category opens
 * its products as BankingNavigatorImpl opens them.
 */
class CatalogueNavigatorImpl : BankingNavigatorImpl() {

    override fun initialize(context: Context, state: ScreenState) {
        if (state is ScreenState.TwoFlagState) {
            context.startActivity(BottomNavigationActivity.createIntent(context))
            return
        }
        super.initialize(context, state)
    }
}
