/*
 * Base carousel page that attaches a MarketingUrlPresenter to itself and carries out its routing
 * requests: internal marketplace links, the external browser, and custom tabs through
 * RewardLoadingActivity. initPresenter looks up the activity's injector through the context,
 * injects this page, attaches the presenter as both router and display, and then lets the
 * superclass continue. Subclasses rely on the shared Picasso instance and on the presenter being
 * set once this sequence has run.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.content.Context
import android.util.AttributeSet
import app.account.state.ContextInitializer
import app.deeplink2.routeMarketplaceUri
import app.home.MarketingUrlPresenter
import au.com.mivozo.marketplace.base.application.CarouselPage
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardLoadingActivity
import au.com.mivozo.marketplace.common.application.AppConfig
import chat.navigation.ChatNavigator
import com.squareup.picasso.Picasso
import java.net.URI
import injection.ComponentLookup
import views.ActivityViewsInjector

abstract class TargetCarouselPage :
    CarouselPage,
    MarketingUrlPresenter.Router,
    MarketingUrlPresenter.Display {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
    )

    open override fun openInternalLink(
        uri: URI,
        configuration: AppConfig,
        returnToAppOnExit: Boolean,
        navigationComponent: ContextInitializer,
        contextExtensionsRouterComponent: ChatNavigator,
    ) {
        // Internal links are routed by a context extension, which receives the exit flag, both
        // navigation components and the app configuration.
        context.routeMarketplaceUri(
            uri,
            returnToAppOnExit,
            navigationComponent,
            contextExtensionsRouterComponent,
            configuration,
        )
    }

    open override fun openExternalBrowser(url: URI) {
        openUrl(url)
    }

    /**
     * Set by injectTargetCarouselPage; reading it earlier throws.
     */
    override lateinit var presenter: MarketingUrlPresenter

    override fun attachPresenter(activityComponent: ActivityViewsInjector) {
        // Injection must happen before attach, because attach is called on the lateinit presenter.
        activityComponent.injectTargetCarouselPage(this)
        presenter.attach(this, this)
    }

    protected val picasso: Picasso = Picasso.get()

    override fun initPresenter() {
        // Attaching first means the superclass's initPresenter already sees an attached presenter.
        attachPresenter(ComponentLookup.get(context, ActivityViewsInjector::class.java))
        super.initPresenter()
    }

    override fun openCustomTab(rewardUrl: URI) {
        // Started from the page's own context, with the reward URI passed in the intent.
        context.startActivity(
            RewardLoadingActivity.createIntent(context, rewardUrl),
        )
    }
}
