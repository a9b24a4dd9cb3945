/*
 * Shows a banner whose button asks the presenter to refresh the link, and launches
 * RewardLoadingActivity when the presenter, through the router callback openUrl, hands back a URI.
 * attachPresenter must run before initPresenter: it fills the injected fields and registers this
 * view as the router. initPresenter inflates the banner and starts the presenter straight away
 * only while the benefits tab is the selected one.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import views.ActivityViewsInjector
import app.sso.LuckyClubPresenter
import app.ui.binding.FrameBannerBinding
import app.ui.snackbar.SnackbarHelper
import au.com.mivozo.marketplace.base.application.BaseTabView
import au.com.mivozo.marketplace.base.presentation.home.view.BenefitsFragment
import java.net.URI
import javax.inject.Inject

class AAMILuckyClubTab(context: Context) :
    BaseTabView(context),
    LuckyClubPresenter.LuckyClubRouter {

    @Inject
    override lateinit var presenter: LuckyClubPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private var binding: FrameBannerBinding? = null

    override fun attachPresenter(activityComponent: ActivityViewsInjector) {
        // Injection must come first, since presenter is a lateinit that is only set here.
        activityComponent.injectAAMILuckyClubTab(this)
        presenter.setRouter(this)
    }

    override fun initPresenter() {
        super.initPresenter()

        // Inflating with attachToRoot true adds the banner directly to this tab view.
        binding = FrameBannerBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.bannerButton?.setOnClickListener(::onDetailsClick)

        // Start straight away when the benefits tab is the one currently shown
        if (BenefitsFragment.selectedTabIndex == BenefitsFragment.benefitsTabIndex) {
            startPresenter()
        }
    }

    private fun onDetailsClick(view: View) {
        presenter.refreshUrl()
    }

    override fun openUrl(url: URI) {
        context.startActivity(RewardLoadingActivity.createIntent(context, url))
    }
}
