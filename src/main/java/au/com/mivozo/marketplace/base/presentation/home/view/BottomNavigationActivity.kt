/*
 * Hosts the tabbed home screen: setupViews builds the bottom bar's items from the layout variant
 * and a build switch, and each tab is a fragment created by class name and swapped into one
 * container. HomePresenter drives the screen through the three roles this activity takes on: as
 * Display it shows the outage and what's-new dialogs and toasts, as Router it selects tabs or
 * starts other screens, and as WorkScheduler it hands work requests to WorkManager. On a fresh
 * start onCreate passes the launching quick action to the presenter, falls back to the home tab if
 * that opened none, then asks for what's new. selectTab reads the bar, so setupViews must have run
 * before any tab is opened.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.config2.OutageWarning
import app.deeplink2.routeMarketplaceUri
import app.home.HomePresenter
import app.insurance.BeldeBexProductsUseCase
import deeplink.QuickAction
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListActivity
import au.com.mivozo.marketplace.base.presentation.home.manage.view.ManageInsuranceActivity
import au.com.mivozo.marketplace.base.presentation.login.view.EnableFingerprintPromptActivity
import au.com.mivozo.marketplace.base.presentation.login.view.EnablePinPromptActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingActivity
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.shared.catalogue.presentation.view.CatalogueCategoryListActivity
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatbotWebViewActivity
import chat.navigation.ChatNavigator
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URI

/**
 * The home screen that log-in leads to: the home, money, rewards and profile tabs (and motor connect's) under a
 * bottom navigation bar. The quick action or login status it was opened with (extra
 * extra_alternate_login_status) is handed to HomePresenter.deepLink once the views are set up.
 */
class BottomNavigationActivity :
    HiltBottomNavigationActivity(),
    HomePresenter.Display,
    HomePresenter.Router,
    HomePresenter.WorkScheduler {

    /**
     * The TAB_ values are menu item ids, not positions: the bar's order comes from the order
     * argument in setupViews, so TAB_MONEY (4) shows second, right after home.
     */
    companion object {
        const val EXTRA_LOGIN_STATUS = "extra_alternate_login_status"

        private const val TAB_HOME = 0
        private const val TAB_REWARDS = 1
        private const val TAB_PROFILE = 2
        private const val TAB_MOTOR_CONNECT = 3
        private const val TAB_MONEY = 4

        /**
         * Fully qualified fragment class names, instantiated by showTab through the fragment
         * factory; the settings screen lives in a different package from the others.
         */
        private const val HOME_TAB = "au.com.mivozo.marketplace.base.presentation.home.view.InsuranceFragment"
        private const val REWARDS_TAB = "au.com.mivozo.marketplace.base.presentation.home.view.RewardsFragment"
        private const val BENEFITS_TAB = "au.com.mivozo.marketplace.base.presentation.home.view.BenefitsFragment"
        private const val PROFILE_TAB = "au.com.mivozo.marketplace.base.presentation.home.view.IprProfileFragment"
        private const val MOTOR_CONNECT_TAB = "au.com.mivozo.marketplace.base.presentation.home.view.MotorConnectFragment"
        private const val MONEY_TAB = "au.com.mivozo.marketplace.base.presentation.home.view.MoneyFragment"
        private const val SETTINGS_TAB = "au.com.mivozo.marketplace.base.presentation.settings.view.ProfileFragment"

        /** Opens home on top of a cleared task, with an optional quick action to route. */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, quickAction: QuickAction? = null): Intent =
            newIntent(context).apply {
                // With no quick action no extra is written, so onCreate reads null and hands null
                // to the presenter.
                quickAction?.let { putExtra(EXTRA_LOGIN_STATUS, it) }
            }

        /**
         * Same intent as createIntent, for callers that always have an action.
         */
        @JvmStatic
        fun createIntentWithAction(context: Context, quickAction: QuickAction): Intent =
            createIntent(context, quickAction)

        /**
         * Accepts null, which gives a plain home intent.
         */
        @JvmStatic
        fun newIntentWithLoginStatus(context: Context, alternateLoginStatus: QuickAction?): Intent =
            createIntent(context, alternateLoginStatus)

        /**
         * NEW_TASK with CLEAR_TASK finishes every activity already in the task, so home becomes
         * its only screen and back has nothing earlier to return to.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent =
            Intent(context, BottomNavigationActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    /**
     * Read by lifecycleComponent, onCreate and setupViews; it must be assigned before any of them
     * runs, or lateinit access throws.
     */
    lateinit var presenter: HomePresenter

    /** The bank's products, which the money tab lists. */
    lateinit var bankProducts: BeldeBexProductsUseCase

    /**
     * The presenter doubles as the lifecycle listener the base class asks for.
     */
    override val lifecycleComponent: LifecycleListener
        get() = presenter

    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * Kept so a new warning can replace the one on screen and the hide calls can dismiss it.
     */
    private var outageDialog: AlertDialog? = null
    /**
     * Built by showWhatsNewDialog but only shown by showCardContent, so it can exist while not yet
     * visible.
     */
    private var whatsNewDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the current tab itself, and the quick action
        // and what's new are not replayed.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            presenter.deepLink(intent.getSerializableExtra(EXTRA_LOGIN_STATUS) as? QuickAction)
            // A quick action that only confirms a set-up (PIN, fingerprint) opens no tab: home shows its home tab.
            if (!supportFragmentManager.executePendingTransactions() && supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
                // commit in showTab is asynchronous, so executePendingTransactions returning true
                // means the quick action already chose a tab; only with nothing run and an empty
                // container does home open.
                openHome()
            }
            // Asked for after the tab is settled, so the dialog comes over the chosen tab.
            presenter.showWhatsNew()
        }
        // Runs on every creation, restored or fresh.
        presenter.onRegister()
    }

    override fun setupViews() {
        // homeVariant is a layout resource id; showTab compares against it again to choose the
        // rewards and profile screens.
        setContentView(presenter.homeVariant)
        bottomNavigation = findViewById(R.id.bottomNavigation)
        // Home and money both use order 0; the menu places an equal-order item after those already
        // added, so money follows home.
        bottomNavigation.menu.add(0, TAB_HOME, 0, R.string.bottomNavHome)
        bottomNavigation.menu.add(0, TAB_MONEY, 0, R.string.bottomNavMoney)
        bottomNavigation.menu.add(0, TAB_REWARDS, 1, R.string.bottomNavRewards)
        bottomNavigation.menu.add(0, TAB_PROFILE, 2, R.string.bottomNavProfile)
        // Motor connect's dashboard is a tab of its own when the build has motor connect on.
        if (resources.getBoolean(R.bool.buildSwitchMotorConnectEnabled)) {
            bottomNavigation.menu.add(0, TAB_MOTOR_CONNECT, 3, R.string.bottomNavMotorConnect)
        }
        bottomNavigation.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            // Returning true lets the bar mark the tapped item as selected.
            true
        }
        // Attached last, once the bar exists, so presenter calls that select a tab find
        // bottomNavigation initialised.
        presenter.attach(this, this, this)
    }

    /** The profile tab hides the bar while it shows a full-screen step. */
    fun setBottomNavVisible(visible: Boolean) {
        // GONE, unlike INVISIBLE, also gives up the bar's layout space.
        bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showTab(tab: Int) {
        // For example TAB_REWARDS under R.layout.newRewards gives BENEFITS_TAB, under R.layout.ipr
        // it gives REWARDS_TAB; TAB_PROFILE under R.layout.ipr gives PROFILE_TAB; an unknown id
        // falls to HOME_TAB.
        val className = when (tab) {
            // The new-rewards layouts have the benefits screen; the others the legacy rewards.
            TAB_REWARDS -> if (presenter.homeVariant == R.layout.newRewards || presenter.homeVariant == R.layout.iprWithNewRewards) BENEFITS_TAB else REWARDS_TAB
            // The IPR layouts have the IPR profile; the others the settings screen.
            TAB_PROFILE -> if (presenter.homeVariant == R.layout.ipr || presenter.homeVariant == R.layout.iprWithNewRewards) PROFILE_TAB else SETTINGS_TAB
            TAB_MOTOR_CONNECT -> MOTOR_CONNECT_TAB
            TAB_MONEY -> MONEY_TAB
            else -> HOME_TAB
        }
        // The tabs are named like the screens above; a tab whose fragment this build lacks stays
        // empty, and the bar still switches.
        val fragment: Fragment = try {
            // The factory loads the class by name through this activity's class loader and wraps a
            // failure to find or build it in Fragment.InstantiationException.
            supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        } catch (e: Fragment.InstantiationException) {
            // Returning before any transaction leaves the container's current content untouched.
            return
        }
        // replace removes the previous tab's fragment, and a fresh instance is made on every
        // switch, so a tab keeps no state of its own between visits.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    private fun selectTab(tab: Int) {
        // Skips only when the tab is already selected and the container holds a fragment; on a
        // fresh start the bar may already mark home, but the empty container still lets openHome
        // show it.
        if (bottomNavigation.selectedItemId != tab || supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            bottomNavigation.selectedItemId = tab
            showTab(tab)
        }
    }

    // Display

    override fun showCardContent() {
        // Shows the dialog built by showWhatsNewDialog; nothing happens if none has been built.
        whatsNewDialog?.show()
    }

    override fun hideNextButton() {
        // getButton can give null before the dialog is shown or for a button it lacks; the safe
        // calls make these no-ops then.
        whatsNewDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.visibility = View.GONE
    }

    override fun showNextButton() {
        whatsNewDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.visibility = View.VISIBLE
    }

    override fun hidePreviousButton() {
        whatsNewDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.visibility = View.GONE
    }

    override fun showPreviousButton() {
        whatsNewDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.visibility = View.VISIBLE
    }

    override fun removeCurrentCard() {
        outageDialog?.dismiss()
        // Cleared so a later showOutageWarning does not dismiss it again and the dialog is not
        // kept.
        outageDialog = null
    }

    override fun hideOutageCard() {
        outageDialog?.dismiss()
        outageDialog = null
    }

    override fun hideProgress() {
        whatsNewDialog?.dismiss()
        // Unlike hideWhatsNew, this drops the reference, so showCardContent cannot bring the
        // dialog back.
        whatsNewDialog = null
    }

    override fun showPinActivated() {
        Toast.makeText(this, R.string.homePinActivated, Toast.LENGTH_LONG).show()
    }

    override fun showFingerprintActivated() {
        Toast.makeText(this, R.string.homeFingerprintActivated, Toast.LENGTH_LONG).show()
    }

    override fun showOutageWarning(outageWarning: OutageWarning, outageCount: String?) {
        // Any earlier warning is closed first, so at most one outage dialog is open.
        outageDialog?.dismiss()
        // Not cancelable, so only the button closes it, and that reports the warning's id to the
        // presenter; a count "2" and message "Outage" give the message "2\nOutage".
        outageDialog = AlertDialog.Builder(this)
            .setTitle(outageWarning.title)
            .setMessage(if (outageCount != null) outageCount + "\n" + outageWarning.message else outageWarning.message)
            .setCancelable(false)
            .setPositiveButton(R.string.homeOutageDismiss) { _, _ -> presenter.dismissOutage(outageWarning.id) }
            .show()
    }

    override fun showWhatsNewDialog() {
        // cards must not be empty, since first() throws otherwise; only the first card's title and
        // description are used.
        val card = presenter.cards.first()
        whatsNewDialog = AlertDialog.Builder(this)
            .setTitle(card.titleRes)
            .setMessage(card.descriptionRes)
            .setPositiveButton(R.string.homeWhatsNewDone) { _, _ -> presenter.completeWhatsNew() }
            .create()
    }

    override fun hideWhatsNew() {
        // Keeps the reference, so showCardContent can show the same dialog again.
        whatsNewDialog?.dismiss()
    }

    override fun shouldOpenInApp(): Boolean = true

    override fun refresh() {
        supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.let {
            // Detaching and reattaching in one transaction destroys and rebuilds the tab's view,
            // so for example MoneyFragment runs onViewCreated and reloads its accounts; an empty
            // container does nothing.
            supportFragmentManager.beginTransaction().detach(it).attach(it).commit()
        }
    }

    // Router

    override fun openUri(link: URI) {
        // The java.net.URI is converted to an Android Uri through its string form; ACTION_VIEW
        // leaves the choice of handler to the system, which throws ActivityNotFoundException if
        // none exists.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())))
    }

    override fun openInAppUri(link: URI) {
        // The page opens inside the app, in its own web view screen (as the splash opens it).
        startActivity(ChatbotWebViewActivity.createIntent(this, link, null))
    }

    override fun openHome() = selectTab(TAB_HOME)

    override fun openLogin() {
        startActivity(EnablePinPromptActivity.createIntent(this))
    }

    override fun openFingerprintSetup() {
        startActivity(EnableFingerprintPromptActivity.createIntent(this))
    }

    override fun openClaimsList() {
        startActivity(ClaimListActivity.createIntent(this))
    }

    override fun openNotificationDetails(resourceResolver: ContextInitializer) {
        // The navigation is left to the given initializer, called with this activity and a success
        // screen state.
        resourceResolver.initialize(this, ScreenState.SuccessState())
    }

    override fun openClaims() {
        startActivity(ClaimListActivity.createIntent(this))
    }

    override fun openClaimDetails(poiNumber: String) {
        startActivity(ClaimDetailsActivity.createIntent(this, poiNumber))
    }

    override fun openRewards(titleRes: Int) {
        selectTab(TAB_REWARDS)
        // The title is set after the tab's transaction is committed, which runs asynchronously.
        setTitle(titleRes)
    }

    override fun openProfile() = selectTab(TAB_PROFILE)

    override fun openMotorConnect() = selectTab(TAB_MOTOR_CONNECT)

    /**
     * A rewards-unavailable page opens outside the app, through openUri.
     */
    override fun openInviaRewards(rewardUnavailableUrl: URI) = openUri(rewardUnavailableUrl)

    override fun openMotorConnectOnboarding() {
        startActivity(OnboardingActivity.createIntent(this, false))
    }

    /** The marketplace ("discover") pillar is the product catalogue, all brands' categories. */
    override fun openMarketplace() {
        startActivity(CatalogueCategoryListActivity.newPillarIntent(this, true))
    }

    override fun openAsyncChat(
        resourceResolver: ChatNavigator,
        isGenericAsyncChat: Boolean,
        chatStartDestination: ChatStartDestination
    ) {
        resourceResolver.navigateToChatHelp(this, isGenericAsyncChat, chatStartDestination, null)
    }

    override fun openNotificationPreferences(
        notificationSettingsUri: URI,
        resourceResolver: ContextInitializer,
        resourceResolverComponent: ChatNavigator
    ) {
        // The settings link is routed in the app with the home's navigation, which opens the
        // notification preferences for it.
        routeMarketplaceUri(notificationSettingsUri, contextInitializer = resourceResolver,
            chatNavigator = resourceResolverComponent)
    }

    override fun openMoney() = selectTab(TAB_MONEY)

    override fun openManageInsurance() {
        startActivity(ManageInsuranceActivity.createIntent(this))
    }

    // WorkScheduler

    override fun enqueueWork(workRequest: OneTimeWorkRequest) {
        // getInstance gives the process-wide WorkManager, so the queued work does not depend on
        // this activity staying alive.
        WorkManager.getInstance(this).enqueue(workRequest)
    }
}
