package app.navigation

import android.content.Context
import app.account.state.ScreenState
import au.com.mivozo.marketplace.base.presentation.consent.view.OptOutConsentActivity

/**
 * Manage banking's navigation: its data sharing link (a ProductState with no product) opens the
 * data sharing opt-out; its other links open what BankingNavigatorImpl opens for them.
 */
class ManageBankingNavigatorImpl : BankingNavigatorImpl() {

    override fun initialize(context: Context, state: ScreenState) {
        if (state is ScreenState.ProductState) {
            context.startActivity(OptOutConsentActivity.createIntent(context))
            return
        }
        super.initialize(context, state)
    }
}
