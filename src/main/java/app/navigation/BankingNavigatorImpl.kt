package app.navigation

import android.content.Context
import android.content.Intent
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.util2.startActivityIfResolvable
import au.com.mivozo.marketplace.banking.accountdetails.presentation.view.AccountDetailsActivity
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.CashbackRequestActivity
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.RegisterRedrawActivity
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToListActivity
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueProductListActivity

/**
 * The navigation that the splash hands a notification-details link to: it opens the notification
 * that the link stored.
 */
class BankingNavigatorImpl : ContextInitializer {

    override fun initialize(context: Context, state: ScreenState) {
        // A loan's action with its account and filter opens that loan's cashback request.
        if (state is ScreenState.FilterState) {
            context.startActivity(CashbackRequestActivity.createIntent(context, state.accountId, state.filterType))
            return
        }
        // A loan's redraw item with its account opens the redraw registration for that loan.
        if (state is ScreenState.AccountState) {
            context.startActivity(RegisterRedrawActivity.createIntent(context, state.accountId))
            return
        }
        // An account's header (or its manage item) on its transactions opens the account's details.
        if (state is ScreenState.AccountDetailsState) {
            context.startActivity(AccountDetailsActivity.createIntent(context, state.accountDetails))
            return
        }
        // A PayID's or the banking page's PayTo link opens the agreements (for that PayID, if given).
        if (state is ScreenState.ProfileState) {
            context.startActivity(PayToListActivity.createIntent(context, state.profile))
            return
        }
        // A product category opens its product list, with the product named in the description expanded.
        if (state is ScreenState.CategoryState) {
            context.startActivity(CatalogueProductListActivity.createIntent(
                context, state.categoryName, state.type, state.brand, state.description))
            return
        }
        context.startActivityIfResolvable(
            Intent().setClassName(context, NOTIFICATION_DETAILS).putExtra("is_deep_link", true)
        )
    }

    private companion object {
        const val NOTIFICATION_DETAILS =
            "au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationDetailsActivity"
    }
}
