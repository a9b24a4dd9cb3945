/*
 * Opens a set of screens under Robolectric against a class-wide server and walks each view tree
 * for controls that show no word. Each non-empty result goes under the screen's name in a map
 * local to the test, and one assertion at the end reports every failure. The local `emptyControls`
 * reports text views and buttons with neither text nor a content description, and input layouts
 * with no hint. It also quotes any text that `isOwnNameInWords` flags. Several screens are checked
 * only after a condition shows they have loaded. The profile tab needs the PIN login preference
 * stored before the splash launch and home screen.
 */
package au.com.mivozo.marketplace.base.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserLocalStore
import app.payments.model.PayeesWithDisclaimerItem
import app.payments.model.PaymentType
import app.preference.LoginPreference
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferToPayeePickerActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.OneLastStepActivity
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.identity.view.ConnectBankingActivity
import au.com.mivozo.marketplace.base.presentation.identity.view.InsuranceStepUpLinkingActivity
import au.com.mivozo.marketplace.base.presentation.identity.view.ResendVerificationEmailSuccessActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterBankCustomerActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationPersonalDetailsActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationTermsAndConditionsActivity
import au.com.mivozo.marketplace.base.presentation.settings.view.ProfileFragment
import au.com.mivozo.marketplace.base.presentation.startup.view.AppMaintenanceActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view.MarketingPreferencesActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.isOwnNameInWords
import testing.rootProvided
import testing.waitUntil

/**
 * The screens that opened blank show words on every button, switch, check-box, row, title,
 * message and field they show (the payee picker only its own), as the app opens them.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenWordsTest {
    /**
     * The static server and its class rule are shared by the whole class and applied once around
     * it.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * The application context used for every intent.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Runs before each test, before any activity is built.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    /**
     * The controls and texts shown without a word: a text view or button with neither text nor a spoken
     * label (an icon's menu item has the latter), a field with no label; a text that is a string's own name in
     * words, quoted.
     */
    private fun emptyControls(view: View): List<String> = when {
        // An invisible or gone view yields nothing, and its children are never visited, so
        // anything under a hidden parent is skipped.
        view.visibility != View.VISIBLE -> emptyList()
        // Comes before the ViewGroup case. An unlabelled input layout is reported by itself
        // without walking its children. A labelled one falls through to the ViewGroup case, which
        // walks its children.
        view is TextInputLayout && view.hint.isNullOrBlank() -> listOf(nameOf(view))
        // Buttons are TextViews, so they are covered. EditTexts are excluded because an empty
        // field is normal. Example: an icon-only menu item with blank text but a content
        // description passes.
        view is TextView && view !is EditText && view.text.isBlank() && view.contentDescription.isNullOrBlank() ->
            listOf(nameOf(view))
        // Reached only when the text is non-blank or a description is present. Quoting the text
        // shows which string leaked through.
        view is TextView && view !is EditText && view.resources.isOwnNameInWords(view.text) -> listOf("\"${view.text}\"")
        // Walks the children in order and joins their results, so names come out in layout order.
        view is ViewGroup -> (0 until view.childCount).flatMap { emptyControls(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Uses the resource entry name when the view has an id, else the class's simple name. An id
     * that is not a resource makes `getResourceEntryName` throw.
     */
    private fun nameOf(view: View) =
        if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)

    /**
     * `setup()` takes the activity through create, start, post-create, resume and visible, then
     * idling the main looper runs work posted during those steps.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun theScreensThatOpenedBlankShowAWordOnEveryControl() {
        // Local to the test, and ordered by insertion, so failures follow the order in which
        // screens were opened.
        val empty = linkedMapOf<String, List<String>>()
        // A local function, so it can write to `empty` directly.
        fun check(name: String, root: View) {
            emptyControls(root).takeIf { it.isNotEmpty() }?.let { empty[name] = it }
        }

        // These screens need nothing from the server and are checked as soon as they open.
        check("maintenance", open(AppMaintenanceActivity::class.java, AppMaintenanceActivity.createIntent(context)).window.decorView)
        check("one last step", open(OneLastStepActivity::class.java, OneLastStepActivity.newIntent(context)).window.decorView)
        check("bank customer", open(RegisterBankCustomerActivity::class.java,
            RegisterBankCustomerActivity.createIntent(context)).window.decorView)
        check("registration terms", open(RegistrationTermsAndConditionsActivity::class.java,
            RegistrationTermsAndConditionsActivity.createIntent(context)).window.decorView)
        check("connect banking", open(ConnectBankingActivity::class.java,
            Intent(context, ConnectBankingActivity::class.java)).window.decorView)
        check("step-up linking", open(InsuranceStepUpLinkingActivity::class.java,
            InsuranceStepUpLinkingActivity.createIntent(context)).window.decorView)
        // Personal details opens with null extras.
        check("personal details", open(RegistrationPersonalDetailsActivity::class.java,
            RegistrationPersonalDetailsActivity.createIntentFromExtras(context, null)).window.decorView)
        check("verification email resent", open(ResendVerificationEmailSuccessActivity::class.java,
            ResendVerificationEmailSuccessActivity.createIntent(context)).window.decorView)

        val marketing = open(MarketingPreferencesActivity::class.java, MarketingPreferencesActivity.createIntent(context, true))
        // The screen counts as loaded once its first option is selected.
        waitUntil("the marketing preferences") { marketing.findViewById<View>(ViewIds.firstOption).isSelected }
        // Checked only after that, so the options carry their loaded text.
        check("marketing preferences", marketing.window.decorView)

        // No saved payees: the picker shows its own list and no other screen's sections.
        val picker = open(TransferToPayeePickerActivity::class.java, TransferToPayeePickerActivity.createIntent(
            context, PaymentType.OTHERS, false, PayeesWithDisclaimerItem(emptyList(), null)))
        // Opened with an empty payee list and no disclaimer item.
        check("payee picker", picker.window.decorView)

        // A claim the server doesn't know: the load error says so and offers a retry.
        val claim = open(ClaimDetailsActivity::class.java, ClaimDetailsActivity.createIntent(context, "CLM-UNKNOWN"))
        // Looked up once. The wait and the check both use this same view.
        val loadError = claim.findViewById<View>(ViewIds.lf)
        // The request list in the label is built once, when the call is made, so it reflects the
        // server's requests from before the wait.
        waitUntil("the claim's load error (server had ${server.requests()})") { loadError.isShown }
        // Only the error view's subtree is walked, not the whole window, so the other fields on
        // the screen are not checked here.
        check("claim load error", loadError)

        // Fetches the store through `rootProvided` by its provider name and stores the PIN
        // preference before the splash launch and home screen.
        rootProvided<UserLocalStore>("userLocalStoreProvider").setUserLoginPreference(LoginPreference.PIN)
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val home = open(BottomNavigationActivity::class.java, BottomNavigationActivity.createIntent(context))
        // Selects the bottom navigation item whose menu id is 2, not the third position.
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 2
        // Idling commits the tab's fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if the container holds any other fragment, and `requireView()` throws if
        // the fragment has no view yet.
        check("profile settings", (home.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as ProfileFragment).requireView())

        // Comparing with an empty map puts every failing screen into one failure message.
        assertEquals(emptyMap<String, List<String>>(), empty)
    }
}
