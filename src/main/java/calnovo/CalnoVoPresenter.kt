/*
 * Presents the CalnoVo screen. Once attach supplies the view and router, onStart shows CalnoVo
 * only when the use case reports no earlier visit, and it records the visit first. Navigation
 * calls go straight to the router, and AppConfig's async chat flag picks the title.
 */
package calnovo

import app.usecase.HasVisitedCalnoVoUseCase
import app.auth8.CalnoVoVisitSaver
import app.links.AppUrl
import app.res.AppLayouts
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI

class CalnoVoPresenter(
        private val hasVisitedCalnoVoUseCase: HasVisitedCalnoVoUseCase,
        private val setUserHasVisitedCalnoVoUseCase: CalnoVoVisitSaver,
        private val configuration: AppConfig
) : LifecycleListener {

    /**
     * Both are lateinit, so attach must run before onStart or any navigation call, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var display: CalnoVoView
    private lateinit var router: CalnoVoRouter

    /**
     * This is read afresh on every access, so it follows the current flag value.
     */
    val titleResId: Int
        get() = if (configuration.asyncChatFlag) {
            AppLayouts.asyncChatTitle
        } else {
            AppLayouts.defaultTitle
        }

    fun attach(display: CalnoVoView, router: CalnoVoRouter) {
        this.display = display
        this.router = router
    }

    override fun onStart() {
        if (!hasVisitedCalnoVoUseCase.hasVisited()) {
            // The visit is saved before showing, so later onStart calls find it visited and skip
            // the screen.
            setUserHasVisitedCalnoVoUseCase.setUserHasVisitedCalnoVo(true)
            display.showCalnoVo()
        }
    }

    fun goBack() {
        router.goBack()
    }

    fun openPropertyServices() = router.openUri(AppUrl.PROPERTY_PROFESSIONAL_SERVICE.toUri())

    fun openHelpPage() {
        router.openHelpPage()
    }

    interface CalnoVoView {

        fun showCalnoVo()
    }

    interface CalnoVoRouter {

        fun openHelpPage()

        fun goBack()
        fun openUri(uri: URI)
    }
}
