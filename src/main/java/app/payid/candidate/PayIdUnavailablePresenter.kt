/*
 * Shows the unavailable state given by the caller and publishes the unavailable-page event each
 * time it does so. The same title and message appear inline as given, and in a help dialog after
 * expandPayId and spaceOutDigits. attach must run before any method that uses display or router.
 * Done leads to the manage screen, and home goes back.
 */
package app.payid.candidate

import au.com.mivozo.marketplace.base.domain.analytics.PayIdAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import app.res.StringResources
import app.ui.util.expandPayId
import app.ui.util.spaceOutDigits

/**
 * Shows a fixed unavailable state with an optional requirement snackbar. Each resume resets the
 * MeltaTec context.
 */
class PayIdUnavailablePresenter constructor(
    private val stringResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

    interface Display {
        fun showTitleAndMessage(title: String, message: String)
        fun showHelpDialog(title: String, message: String)
        fun showSnackbar(message: String)
    }

    interface Router {
        fun navigateBack()
        fun navigateToManage()
    }

    private lateinit var display: Display
    private lateinit var router: Router

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Not idempotent: each call logs the page again and opens another help dialog.
     */
    fun showUnavailableState(title: String, message: String) {
        publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.PAYID_UNAVAILABLE_STATE_PAGE)

        display.showTitleAndMessage(title, message)
        // Only the dialog copy is transformed, so the inline text shows the strings exactly as
        // passed in.
        display.showHelpDialog(title.expandPayId().spaceOutDigits(), message.expandPayId().spaceOutDigits())
    }

    /**
     * Any id other than home is ignored.
     */
    fun onOptionsItemSelected(itemId: Int) {
        when (itemId) {
            android.R.id.home -> {
                router.navigateBack()
            }
        }
    }

    fun onDoneClicked() = router.navigateToManage()

    /**
     * When required is false, nothing is shown.
     */
    fun showRequirement(required: Boolean) {
        if (required) {
            val message = stringResolverComponent.getFormattedString(StringResources.payIdRequirementMessage)
            display.showSnackbar(message)
        }
    }

    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
    }
}
