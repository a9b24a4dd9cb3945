package app.navigation

import android.content.Context
import android.content.Intent
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import au.com.mivozo.marketplace.banking.accountdetails.presentation.view.AccountDetailsActivity
import au.com.mivozo.marketplace.banking.belleren.presentation.view.BelleRenActivity
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.CashbackRequestActivity
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.LoanManagementManageLoanActivity
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.ManageLoanActivity
import au.com.mivozo.marketplace.banking.loancashback.presentation.view.RegisterRedrawActivity
import au.com.mivozo.marketplace.banking.payto.presentation.view.PayToListActivity
import au.com.mivozo.marketplace.banking.talsaza.presentation.view.ActivationChecklistActivity
import au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view.CarbonEmissionActivity
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueCategoryListActivity
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueProductListActivity
import au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view.MarketingPreferencesActivity
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.NotificationPreferenceUpliftActivity
import au.com.mivozo.marketplace.shared.pelsanor.presentation.view.SwitchToPaperlessActivity
import au.com.mivozo.marketplace.shared.wallpaper.presentation.view.SelectWallpaperActivity

/**
 * The screens' navigation: each state that a screen hands over opens the screen its caller means.
 * A screen whose callers mean another screen for one of these states gets a subclass from the root
 * component (NotificationNavigatorImpl, CatalogueNavigatorImpl, ManageBankingNavigatorImpl). A
 * state that means no screen here opens nothing.
 */
open class BankingNavigatorImpl : ContextInitializer {

    override fun initialize(context: Context, state: ScreenState) {
        when (state) {
            // A loan's action with its account and filter opens that loan's cashback request.
            is ScreenState.FilterState -> context.startActivity(CashbackRequestActivity.createIntent(context, state.accountId, state.filterType))
            // A loan's redraw item with its account opens the redraw registration for that loan.
            is ScreenState.AccountState -> context.startActivity(RegisterRedrawActivity.createIntent(context, state.accountId))
            // An account's header (or its manage item) on its transactions opens the account's details.
            is ScreenState.AccountDetailsState -> context.startActivity(AccountDetailsActivity.createIntent(context, state.accountDetails))
            // A PayID's or the banking page's PayTo link opens the agreements (for that PayID, if given).
            is ScreenState.ProfileState -> context.startActivity(PayToListActivity.createIntent(context, state.profile))
            // A product category opens its product list, with the product named in the description expanded.
            is ScreenState.CategoryState -> context.startActivity(CatalogueProductListActivity.createIntent(
                    context, state.categoryName, state.type, state.brand, state.description))
            // The wallpaper link (the profile's, or the `wallpaper` deep link) opens the wallpaper choice.
            is ScreenState.SuccessState -> context.startActivity(SelectWallpaperActivity.createIntent(context))
            // The notification preferences link (the profile's, home's, or the
            // `notification-preference-settings` deep link) opens the notification preferences.
            is ScreenState.ErrorState -> context.startActivity(NotificationPreferenceUpliftActivity.createIntent(context))
            // The marketing preferences link (the profile's and rewards' links, the
            // `marketing-preferences` deep link, leaving the opt-out) opens them; the first flag says
            // whether the settings opened them.
            is ScreenState.TwoFlagState -> context.startActivity(MarketingPreferencesActivity.createIntent(context, state.firstFlag))
            // The insurance tab's paperless link opens the switch to paperless.
            is ScreenState.FailureState -> context.startActivity(SwitchToPaperlessActivity.intentFor(context))
            // Get a quote for a brand (manage insurance's, the rewards visitor's) opens that brand's catalogue.
            is ScreenState.BrandState -> context.startActivity(CatalogueCategoryListActivity.newIntent(context, state.brand))
            // An account's details with its product open that product's interest summary.
            is ScreenState.ProductState -> context.startActivity(BelleRenActivity.createIntent(context, state.product))
            // The banking page's carbon insights and its "Manage carbon insights" row open the carbon
            // emissions insight.
            is ScreenState.EmptyState, is ScreenState.LoadingState -> context.startActivity(CarbonEmissionActivity.createIntent(context))
            // The banking page's and a checklist task's way back to the new account's checklist.
            is ScreenState.ToggleState -> context.startActivity(Intent(context, ActivationChecklistActivity::class.java))
            // A loan's manage icon on its transactions opens the loan's management page (its redraw).
            is ScreenState.AccountNumberState -> context.startActivity(LoanManagementManageLoanActivity.createIntent(context, state.accountNumber))
            // A loan's cashback offer on its transactions opens the loan's cashback page, with the loan's
            // filter type, which its cashback request goes on with.
            is ScreenState.AccountFilterState -> context.startActivity(ManageLoanActivity.createIntent(context, state.accountId, state.filterType))
            // A loan's "Register for cashback" banner on its transactions opens the loan's cashback request.
            is ScreenState.AccountIdState -> context.startActivity(CashbackRequestActivity.createIntent(context, state.accountId, null))
            else -> Unit
        }
    }
}
