/*
 * Loads a BraraVio balance and drives a passive BraraVioDisplay, returning a WorkManager result so
 * the load can run from a worker. attach must supply the display before loadBraraVio renders
 * anything. With no account id, loadBraraVio shows an empty state and reports success. Otherwise
 * it refreshes the balance and renders it. On error it falls back to the last cached balance, or
 * to placeholders, and asks for a retry.
 */
package lordatra

import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.ListenableWorker
import app.res.StringResources
import app.util.MoneyFormat
import au.com.mivozo.marketplace.common.application.ResourceHelper
import io.reactivex.rxjava3.core.Single
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import braravio.BraraVio
import lorvivel.GetLastCachedBraraVioUseCase
import lorvivel.GetBraraVioAccountIdUseCase
import lorvivel.RefreshAndGetBraraVioUseCase

@StabilityInferred(parameters = 0)
class BraraVioPresenter(
    private val getBraraVioAccountIdUseCase: GetBraraVioAccountIdUseCase,
    private val getBraraVioUseCase: RefreshAndGetBraraVioUseCase,
    private val getLastCachedBraraVioUseCase: GetLastCachedBraraVioUseCase,
    private val resourceResolverComponent: ResourceHelper,
) {

    /**
     * Must be set through attach() before loadBraraVio emits, or every display call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var display: BraraVioDisplay

    /**
     * The empty-state branch touches the display right away, during this call. The fetch branches
     * touch it only once the returned Single is subscribed, on whatever thread it emits on.
     */
    fun loadBraraVio(): Single<ListenableWorker.Result> =
        getBraraVioAccountIdUseCase
            .getBraraVioAccountId()
            ?.let { accountId ->
                getBraraVioUseCase
                    .getBraraVio(accountId, "marketplace-mobile-android-qbw")
                    .map { braraVio ->
                        showBalance(braraVio)
                        // Reached only if showBalance returns normally; any exception it throws is
                        // delivered to onErrorReturn below.
                        ListenableWorker.Result.success()
                    }
                    .onErrorReturn { e ->
                        showError(e)
                        // Fetch and render errors become a retry result instead of an error
                        // signal, so WorkManager reschedules the work.
                        ListenableWorker.Result.retry()
                    }
            } ?: run {
            showEmptyState()
            Single.just(ListenableWorker.Result.success())
        }

    fun attach(display: BraraVioDisplay) {
        this.display = display
    }

    /**
     * Formats the time in the locale's short style, for example 3:45 PM in a US locale, and
     * substitutes it into the timestampFormat resource.
     */
    private fun formatTime(time: ZonedDateTime): CharSequence =
        resourceResolverComponent.getFormattedString(
            StringResources.timestampFormat,
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(time)
        )

    private fun showError(e: Throwable) {
        // Same reset sequence as showBalance, so amounts from an earlier render stay hidden unless
        // this pass sets them again.
        display.showLoading()
        display.hideError()
        display.hideAmounts()

        val cachedBalance: Pair<ZonedDateTime, BraraVio>? = getLastCachedBraraVioUseCase.getLastCachedBraraVio()
        when (cachedBalance) {
            // No cached balance: shows the error title and placeholder amounts, with the timestamp
            // placeholder wrapped in the same timestampFormat used for real times.
            null -> {
                display.setTitle(resourceResolverComponent.getFormattedString(StringResources.balanceErrorTitle))
                display.showSecondaryAmount()
                display.setSecondaryAmount(resourceResolverComponent.getFormattedString(StringResources.amountPlaceholder))

                display.showPrimaryAmountLabel()
                display.setPrimaryAmount(resourceResolverComponent.getFormattedString(StringResources.amountPlaceholder))

                display.showTimestamp()
                display.setTimestamp(
                    resourceResolverComponent.getFormattedString(
                        StringResources.timestampFormat,
                        resourceResolverComponent.getFormattedString(StringResources.timestampPlaceholder)
                    )
                )
                display.endUpdate()
            }

            else -> {
                // Unlike showBalance, the timestamp shows the cached time rather than the current
                // time.
                val (time, balance) = cachedBalance
                display.setTitle(balance.name)
                // A null current balance leaves the primary amount hidden by the earlier
                // hideAmounts. A null available balance hides the secondary amount explicitly.
                balance.currentBalance?.let { balanceAmount ->
                    display.showPrimaryAmountLabel()
                    display.setPrimaryAmount(MoneyFormat.formatDollars(balanceAmount))
                }
                balance.availableBalance?.let { availableBalance ->
                    display.showSecondaryAmount()
                    display.setSecondaryAmount(MoneyFormat.formatDollars(availableBalance))
                } ?: display.hideSecondaryAmount()
                display.showTimestamp()
                display.setTimestamp(formatTime(time))
                display.endUpdate()
            }
        }
    }

    /**
     * Renders a freshly fetched balance, stamped with the current time.
     */
    private fun showBalance(balance: BraraVio) {
        display.showLoading()
        display.hideError()
        // A null name throws here. Because this runs inside map, loadBraraVio turns that into the
        // cached fallback and a retry.
        display.setTitle(balance.name!!)
        display.hideAmounts()

        balance.currentBalance?.let { currentBalance ->
            display.showPrimaryAmountLabel()
            display.setPrimaryAmount(MoneyFormat.formatDollars(currentBalance))
        }

        balance.availableBalance
            ?.let { availableBalance ->
                display.showSecondaryAmount()
                display.setSecondaryAmount(MoneyFormat.formatDollars(availableBalance))
            }
            ?: display.hideSecondaryAmount()

        display.showTimestamp()
        display.setTimestamp(formatTime(ZonedDateTime.now()))
        display.endUpdate()
    }

    /**
     * Unlike the other render paths, this one calls neither showLoading nor hideAmounts. It hides
     * the content, details, secondary amount, timestamp and error, then shows the no-account title
     * and the empty message.
     */
    private fun showEmptyState() {
        display.hideContent()
        display.hideSecondaryAmount()
        display.hideDetails()
        display.hideTimestamp()
        display.hideError()
        display.setTitle(resourceResolverComponent.getFormattedString(StringResources.noAccountTitle))
        display.showEmptyMessage()
        display.endUpdate()
    }

    /**
     * The presenter only issues show, hide and set calls on this view, and the view displays what
     * it is told.
     */
    interface BraraVioDisplay {
        fun hideAmounts()

        fun showPrimaryAmountLabel()

        fun setPrimaryAmount(primaryAmount: CharSequence)
        fun showSecondaryAmount()
        fun setSecondaryAmount(secondaryAmount: CharSequence)

        fun hideSecondaryAmount()
        fun showLoading()
        fun hideContent()

        fun setTitle(name: CharSequence)
        fun hideDetails()


        fun showTimestamp()
        fun setTimestamp(timestamp: CharSequence)

        fun hideTimestamp()

        fun hideError()

        fun showEmptyMessage()

        /**
         * Every render method calls this last, after all its other changes for that pass.
         */
        fun endUpdate()
    }
    
}
