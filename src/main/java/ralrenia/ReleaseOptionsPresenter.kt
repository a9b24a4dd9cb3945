/*
 * Shows the release percentage options from getReleasePercentageOptions and handles back
 * navigation on that screen. attachView must run before showReleaseOptions or
 * onNavigationItemSelected, because both read the lateinit display or router.
 */
package ralrenia

import analytics.screens.AnalyticsScreen
import app.calculation.LabelValueItem
import app.ralrenia.mapping.getReleasePercentageOptions
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger

class ReleaseOptionsPresenter(
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

    private lateinit var display: ReleaseOptionsView

    private lateinit var router: ReleaseOptionsRouter

    interface ReleaseOptionsView {
        fun showOptions(options: List<LabelValueItem>)
    }

    interface ReleaseOptionsRouter {
        fun goBack()
    }

    fun attachView(display: ReleaseOptionsView, router: ReleaseOptionsRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Builds the option list again on each call and hands it whole to the view.
     */
    fun showReleaseOptions() {
        display.showOptions(getReleasePercentageOptions())
    }

    /**
     * Only android.R.id.home triggers goBack; every other id does nothing.
     */
    fun onNavigationItemSelected(id: Int) {
        when (id) {
            android.R.id.home -> router.goBack()
        }
    }

    /**
     * Tags this screen for MeltaTec each time it resumes.
     */
    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_RELEASE_FLEXI_RATE)
    }
}
