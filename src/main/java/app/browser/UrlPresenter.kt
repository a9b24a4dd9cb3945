/*
 * Forwards link opening and dismissal to a bound Router. bind must run first, because openUrl and
 * dismiss both read the lateinit router.
 */
package app.browser

import app.verification2.IdentityProvider
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI

class UrlPresenter(private val config: AppConfig) : LifecycleListener {

    private lateinit var router: Router
    private lateinit var display: DisplayView

    fun bind(display: DisplayView, router: Router) {
        this.router = router
        this.display = display
    }

    fun openUrl(url: URI) {
        // Login is flagged as required whenever the link's host differs from the host of the
        // configured default reward action URL. iprFlag chooses FORGEROCK over ORACLE.
        router.openLink(
            url,
            url.host != URI(config.defaultRewardActionUrl).host,
            if (config.iprFlag) IdentityProvider.FORGEROCK else IdentityProvider.ORACLE
        )
    }

    fun dismiss() {
        router.finish4()
    }

    interface DisplayView

    interface Router {
        fun openLink(
            url: URI,
            loginRequired: Boolean,
            identityProvider: IdentityProvider
        )

        fun finish4()
    }
}
