/*
 * Base for the spending tab pages: subclasses take the month to show and report errors, totals,
 * trend data and item clicks through nullable listener callbacks.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import android.content.Context
import au.com.mivozo.marketplace.base.application.BaseTabView
import app.error.AppFailure
import java.math.BigDecimal
import java.time.LocalDate
import app.spending.AmountItem

abstract class SpendingBaseTab(context: Context) : BaseTabView(context) {

    init {
        // This runs before any subclass property initializer, so subclass fields read inside
        // initPresenter are still unset.
        initPresenter()
    }

    abstract fun setOnErrorListener(listener: ((AppFailure, Boolean) -> Unit)?)
    abstract fun setOnTotalUpdatedListener(listener: ((String) -> Unit)?)
    abstract fun setOnTrendDataUpdatedListener(listener: ((List<Pair<LocalDate, BigDecimal>>) -> Unit)?)
    abstract fun setSelectedMonth(date: LocalDate)
    abstract fun setSpendingItemClickListener(listener: ((AmountItem) -> Unit)?)
}
