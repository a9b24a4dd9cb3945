package au.com.mivozo.marketplace.base.presentation.banking.transactions.view

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import injection.ComponentLookup
import views.HomeTabsView

/**
 * The dialog in which a transaction's nickname is edited. It takes its members from the component
 * of the screen that shows it, through HomeTabsView.showTransactions.
 */
class NicknameEditDialog(context: Context) : AppCompatDialog(context) {
    init {
        ComponentLookup.get(context, HomeTabsView::class.java).showTransactions(this)
    }
}
