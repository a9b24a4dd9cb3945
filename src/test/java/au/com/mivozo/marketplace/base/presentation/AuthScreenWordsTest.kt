/*
 * Opens many screens as the app opens them and collects, under each screen's name, the controls
 * that show no word and the texts that are placeholders. At the end it asserts the collection is
 * empty, so one failure lists the problems of every screen. problemsOf walks the View tree and
 * switches to the Compose semantics tree when a view is a compose root. check first lays the whole
 * window out at 1080x4000 and can wait for a text that the code fills from data. The first test
 * runs the IPR Compose log-in, then the legacy screens, then the signed-in screens; the sign-in
 * chain has to finish before the signed-in screens open. The second test signs into the telematics
 * SDK and checks trip history and trends.
 */
package au.com.mivozo.marketplace.base.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import app.auth2.SecurityAction
import app.auth7.ResetPasswordUserData
import app.verification2.AuthStepType
import au.com.mivozo.marketplace.base.application.AuthorisationRedirectResolver
import app.res.StringResources
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.consent.view.OptOutConsentActivity
import au.com.mivozo.marketplace.base.presentation.identity.view.EmailVerificationActivity
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import au.com.mivozo.marketplace.base.presentation.ipr.view.IprLoginActivity
import au.com.mivozo.marketplace.base.presentation.login.view.ActivatePinActivity
import au.com.mivozo.marketplace.base.presentation.login.view.EnableFingerprintPromptActivity
import au.com.mivozo.marketplace.base.presentation.login.view.EnablePinPromptActivity
import au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity
import au.com.mivozo.marketplace.base.presentation.login.view.NewPasswordActivity
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWelcomeActivity
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPasswordActivity
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPinActivity
import au.com.mivozo.marketplace.base.presentation.login.view.ResetPasswordVerifyCustomerIdActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.TrendsActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.TripHistoryActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterPinActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingCredentialsActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPasswordActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPrimingActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.base.presentation.support.view.SupportInformationActivity
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import au.com.mivozo.marketplace.common.presentation.widget.disclaimer.view.DisclaimerActivity
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatHelpActivity
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationDetailsActivity
import au.com.mivozo.marketplace.shared.notification.presentation.view.NotificationListActivity
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view.NotificationPreferenceUpliftActivity
import au.com.mivozo.marketplace.shared.pelsanor.presentation.view.SwitchToPaperlessActivity
import com.google.android.material.textfield.TextInputLayout
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import java.util.Date
import org.forgerock.android.auth.FRUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MarketplaceServer
import testing.ServerRule
import testing.composeRoot
import testing.nodes
import testing.pump
import testing.isOwnNameInWords
import testing.awaitValue
import testing.rootProvided
import testing.runIdlingMainLooper
import testing.startedTelematics
import testing.waitUntil
import au.com.mivozo.marketplace.base.presentation.settings.view.ActivatePinActivity as ProfileActivatePinActivity

/**
 * The log-in, registration, PIN, password reset, e-mail verification, notification, preference, chat, support,
 * telematics (trip history, trends) and shared screens: opened as the app opens them, each shows a word on every button,
 * switch, title, message and field it shows (a row's switch is named by the row's text; the lines its code writes from the
 * server's data aside), and none of the texts it shows is a string valued with its own name ("Onboarding page one",
 * "Welcome subtitle").
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AuthScreenWordsTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Insertion order is kept, so a failure lists screens in the order they were checked. A second
     * check under the same name replaces the first one's entry.
     */
    private val problems = linkedMapOf<String, List<String>>()
    private var compose: ComposeView? = null

    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    /** The IPR SDK keeps its user in a static, and a spinning indicator would run on in later tests. */
    @After
    fun logOutAndDispose() {
        // The signed-in user is static in the IPR SDK, so without this logout the next test would
        // start signed in.
        FRUser.getCurrentUser()?.logout()
        compose?.disposeComposition()
    }

    /**
     * A string's placeholder: its name's words (three or more) followed only by role words ("title", "text", ...),
     * or its whole name ending in a role word ("Welcome subtitle").
     */
    private val placeholders: Set<String> by lazy {
        // Trailing words that mark a string's role rather than its meaning.
        val roles = setOf("text", "title", "subtitle", "heading", "detail", "description", "desc", "footer", "toolbar",
            "hint", "label", "message", "action", "error", "snackbar", "dialog", "alert", "next", "prompt")
        // Reflects over every string resource field and keeps the words of each value that the
        // rule below judges a placeholder.
        au.com.aami.marketplace.R.string::class.java.fields.mapNotNull { field ->
            val name = words(field.name.replace(Regex("([a-z0-9])([A-Z])"), "$1 $2"))
            // getInt(null) reads the static field, which is the resource id.
            val value = words(context.getString(field.getInt(null)))
            val rest = name.drop(value.size)
            value.takeIf {
                // Example: the name onboarding_page_one_title gives [onboarding, page, one,
                // title], and the value "Onboarding page one" gives three words that are a prefix
                // of it, leaving [title], which is all role words, so the value is kept. For
                // welcome_subtitle with the value "Welcome subtitle" nothing is left over and the
                // last word is a role, so it is kept too. A two-word value followed by a role word
                // is not kept.
                it.size >= 2 && name.take(it.size) == it &&
                    (rest.isNotEmpty() && rest.all(roles::contains) && it.size >= 3 || rest.isEmpty() && it.last() in roles)
            }?.joinToString(" ")
        }.toSet()
    }

    /**
     * Lowercases the text and splits it on runs of anything but a-z and 0-9. "Don't" gives [don,
     * t], and an empty or punctuation-only text gives an empty list.
     */
    private fun words(text: String) = text.lowercase().split(Regex("[^a-z0-9]+")).filter { it.isNotEmpty() }

    /**
     * A view with an id is reported by its resource entry name (such as errorText), which is the
     * form the written sets use. A view without an id is reported by its class name.
     */
    private fun nameOf(view: View) =
        if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)

    /**
     * The shown controls without a word (a switch whose row shows a text is named by it) and the shown texts that
     * are placeholders or a string's own name in words; [written] names the lines the code writes and
     * clears (an inline error).
     */
    private fun problemsOf(view: View, written: Set<String>): List<String> = when {
        // Only the view's own visibility is tested here; an invisible or gone view skips its whole
        // subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // A Compose host is judged by its semantics tree instead of its child views.
        view is RootForTest -> problemsOf(view.semanticsOwner.unmergedRootSemanticsNode)
        // A text field wrapper with no hint is reported. With a hint it falls through to the
        // ViewGroup branch, and its inner field is walked.
        view is TextInputLayout && view.hint.isNullOrBlank() -> listOf(nameOf(view))
        // A switch or checkbox with no text of its own passes when another shown TextView in its
        // direct parent has text, which is the row's label.
        view is CompoundButton && view.text.isBlank() ->
            listOf(nameOf(view)).takeIf { (view.parent as ViewGroup).let { row -> (0 until row.childCount).none {
                (row.getChildAt(it) as? TextView)?.takeIf { t -> t !== view && t.isShown }?.text?.isNotBlank() == true } } }
                .orEmpty()
        // EditText is left out because an empty field is normal. A blank text with no content
        // description is reported as parent/name unless its name is in written.
        view is TextView && view !is EditText && view.text.isBlank() && view.contentDescription.isNullOrBlank() ->
            listOf(nameOf(view)).filter { it !in written }.map { "${nameOf(view.parent as View)}/$it" }
        // This branch is reached only by TextViews not caught above, so it includes texted
        // switches and EditText contents. Such a text is flagged when its words join into a
        // placeholder or the resources report it as a string's own name.
        view is TextView && (words(view.text.toString()).joinToString(" ") in placeholders ||
            view.resources.isOwnNameInWords(view.text)) -> listOf("\"${view.text}\"")
        // Branches are tried in order, and only a ViewGroup that no earlier branch caught is
        // descended into.
        view is ViewGroup -> (0 until view.childCount).flatMap { problemsOf(view.getChildAt(it), written) }
        else -> emptyList()
    }

    /** The compose texts that are placeholders, and the clickable nodes with no word. */
    private fun problemsOf(node: SemanticsNode): List<String> {
        // A node counts as labelled when it or any descendant has non-blank text or content
        // description, so a clickable row whose label is a child Text passes.
        fun labelled(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.isNotBlank() } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.isNotBlank() } || n.children.any(::labelled)
        // Both text and content description are judged the same way as a View's text.
        val texts = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
            .filter { words(it).joinToString(" ") in placeholders || context.resources.isOwnNameInWords(it) }.map { "\"$it\"" }
        // An unlabelled clickable node is reported by its test tag; one with no tag yields
        // nothing.
        val unlabelled = listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag)
            ?.takeIf { node.config.getOrNull(SemanticsActions.OnClick) != null && !labelled(node) })
        // Recurses over the unmerged tree, so each node is visited on its own.
        return texts + unlabelled + node.children.flatMap { problemsOf(it) }
    }

    /** Checks the screen once its [ready] text (one the code fills from the customer's data) has come. */
    private fun check(name: String, screen: Activity, written: Set<String> = emptySet(), ready: Int? = null) {
        // Polls until the given view's text turns non-blank, meaning the customer's data has been
        // bound.
        ready?.let { id -> waitUntil("$name's data") { screen.findViewById<TextView>(id).text.isNotBlank() } }
        val root = screen.window.decorView
        // Exact specs force the whole window to 1080x4000, which is tall enough for list rows to
        // be bound before the walk.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        // Only screens with at least one problem get an entry.
        problemsOf(root, written).takeIf { it.isNotEmpty() }?.let { problems[name] = it }
    }

    /**
     * setup() takes the activity through create, start, resume and visible before pump() is
     * called.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { pump() }

    /**
     * False when the view is missing as well as when it is hidden.
     */
    private fun shown(screen: Activity, id: Int) = screen.findViewById<View>(id)?.isShown == true

    /**
     * Returns the number of rows bound after layout, not the adapter's item count.
     */
    private fun rows(list: RecyclerView): Int {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.childCount
    }

    @Test
    fun theSignInRegistrationPinAndSharedScreensShowAWordOnEveryControl() {
        // The IPR log-in first, on a fresh app: its introduction, log-in and password reset.
        server.authOnboarding.addUser("noa@example.com", "Amber-Field-3", "Noa", "Reyes", "noa@example.com", "1991-07-21")
        // The flag is set and the repository started before the splash runs; the intent the splash
        // then starts is opened as the IPR log-in.
        rootProvided<AppConfig>("appConfigProvider").iprFlag = true
        rootProvided<IprRepository>("iprRepositoryProvider").start()
        val screen = open(IprLoginActivity::class.java, SplashActivityTest.nextStartedActivity(SplashActivityTest.launch()))
        // The Compose host is the first child of the content frame; it is kept so the composition
        // can be disposed.
        compose = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? ComposeView
        // Finds the first node with this test tag, or null while no compose root exists yet.
        fun tagged(tag: String) = composeRoot(screen.window.decorView)?.let { root ->
            nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        }
        fun step(name: String, tag: String) {
            // awaitValue repeats the block until it yields the tagged node; only then is the
            // screen checked.
            awaitValue(name) { pump(); tagged(tag) }
            check(name, screen)
        }
        // Runs the first click action found in the tagged node's subtree. The !! throws when the
        // tag is not present.
        fun act(tag: String) = nodes(tagged(tag)!!).firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }()

        // The order of steps is introduction, skip, log-in, forgot password, e-mail entry, then
        // confirmation that the e-mail was sent.
        step("introduction", "skipMenuItem")
        act("skipMenuItem")
        step("IPR log-in", "loginButton")
        act("forgotPasswordButton")
        step("forgot password", "forgotPasswordNext")
        // Types the customer's e-mail through the field's SetText semantics action before Next is
        // pressed.
        nodes(tagged("emailTextField")!!).firstNotNullOf { it.config.getOrNull(SemanticsActions.SetText)?.action }(
            AnnotatedString("noa@example.com"))
        act("forgotPasswordNext")
        step("reset e-mail sent", "emailSentTitleText")

        // Exactly one reset message shows that the flow reached the server.
        assertEquals(1, server.authOnboarding.passwordResetMessagesSentTo("noa@example.com"))
        // The flag goes off, the user logs out and the composition is disposed before the legacy
        // screens are opened.
        rootProvided<AppConfig>("appConfigProvider").iprFlag = false
        FRUser.getCurrentUser()?.logout()
        compose?.disposeComposition()

        // The legacy log-in, its password reset and registering with banking details.
        check("log-in", open(LoginActivity::class.java, LoginActivity.newIntent(context)))
        check("customer id", open(ResetPasswordVerifyCustomerIdActivity::class.java, ResetPasswordVerifyCustomerIdActivity
            .createIntent(context, ResetPasswordUserData(emailAddress = "kai@example.com", firstName = "Kai", lastName = "Hart"))))
        // The phone number line is filled by the code, so the check waits for it.
        check("one-time code", open(OneTimePasswordVerificationActivity::class.java,
            OneTimePasswordVerificationActivity.createIntent(context, "0412345432", SecurityAction.RESET_PASSWORD)),
            ready = ViewIds.otp_phone_number_text)
        check("banking priming", open(RegistrationBankingPrimingActivity::class.java,
            RegistrationBankingPrimingActivity.createIntent(context, "Kai", "Hart", "kai@example.com")))
        check("banking email", open(RegistrationBankingCredentialsActivity::class.java,
            RegistrationBankingCredentialsActivity.createIntent(context, "Kai", "Hart", "kai@example.com")))
        check("banking password", open(RegistrationBankingPasswordActivity::class.java,
            RegistrationBankingPasswordActivity.createIntent(context, "Kai", "Hart", "kai@example.com")))
        // The code checked, the new password (its rules, fields and button), as the one-time code screen opens it.
        check("new password", open(NewPasswordActivity::class.java, NewPasswordActivity.intentWithSetupFlag(context, true)))


        // A signed-in customer's prompts, PIN pads and the shared services.
        server.authOnboarding.addUser("ava@example.com", "Still-Lake-7", "Ava", "Lund", "ava@example.com", "1988-02-03")
        // Seeds what later screens list: contact details, one postal policy for the paperless
        // screen, one notification for the inbox, and a bank account for the alert accounts.
        server.sharedServices.setContactDetails("ava@example.com", "0412345678")
        server.sharedServices.addPostalPolicy("P-1", "MOT012345678", "AAMI", "Car")
        server.sharedServices.addNotification("N-1", "Your marketing choices", "Choose what we send you.",
            "2026-12-01T09:00:00.000+1100", "2027-01-01T09:00:00.000+1100")
        server.sharedServices.addBankAccount("1001", "062000", "12345678", "Everyday account", true)
        server.sharedServices.setBankPreferences("Banking")
        // Set only when the whole chain completes: log in, register the user to the device, then
        // load the stored user details.
        var signedIn = false
        rootProvided<IdentityRepository>("identityRepositoryProvider").login("ava@example.com", "Still-Lake-7")
            .andThen(rootProvided<UserAccountService>("userAccountServiceProvider").registerUserToDevice())
            .andThen(rootProvided<UserLocalStore>("userLocalStoreProvider").userDetails.ignoreElement())
            .subscribe { signedIn = true }
        waitUntil("signing in") { signedIn }
        // Runs the splash again now that the customer is signed in; the intent it starts is not
        // used.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())

        // The PIN pad's error line and its subtitle, which the card PIN screen's code writes in the same layout.
        val pinPadLines = setOf("errorText", "subtitle")
        check("fingerprint prompt", open(EnableFingerprintPromptActivity::class.java,
            EnableFingerprintPromptActivity.createIntent(context)), ready = ViewIds.buttonBarThirdLabel)
        check("PIN prompt", open(EnablePinPromptActivity::class.java, EnablePinPromptActivity.createIntent(context)),
            ready = ViewIds.frameActionFooter)
        check("activate PIN", open(ActivatePinActivity::class.java, ActivatePinActivity.createIntent(context, true)))
        check("profile's PIN", open(ProfileActivatePinActivity::class.java, ProfileActivatePinActivity.createIntent(context, true)))
        val newPin = open(RegisterPinActivity::class.java,
            RegisterPinActivity.createIntent(context, password = "Still-Lake-7", showDisclaimer = true))
        // errorText is the pad's error line, which stays blank until there is an error.
        check("new PIN", newPin, setOf("errorText"))
        // The first PIN in, the pad asks for it again in its own subtitle.
        "1357".forEach { digit ->
            newPin.findViewById<TextView>(listOf(ViewIds.zero_key, ViewIds.one_key, ViewIds.two_key, ViewIds.three_key,
                ViewIds.four_key, ViewIds.five_key, ViewIds.six_key, ViewIds.seven_key, ViewIds.eight_key, ViewIds.nine_key)[digit - '0']).performClick()
        }
        // After four digits the pad asks for the PIN again in its subtitle.
        waitUntil("the PIN asked again") { pump(); shown(newPin, ViewIds.subtitle) }
        // The same screen is checked again in its second state, under a new name.
        check("new PIN again", newPin, setOf("errorText"))
        check("welcome back", open(ReauthWelcomeActivity::class.java, ReauthWelcomeActivity.createIntent(context)),
            ready = ViewIds.captionText)
        check("log in again", open(ReauthWithPasswordActivity::class.java, ReauthWithPasswordActivity.createIntent(context)),
            ready = ViewIds.firstNameText)
        val pinPad = open(ReauthWithPinActivity::class.java, ReauthWithPinActivity.createIntent(context))
        waitUntil("the greeting") { pinPad.findViewById<TextView>(ViewIds.pinEntryTitleText).text.contains("ava") }
        check("PIN log-in", pinPad, pinPadLines)
        // The activity comes from the redirect resolver for the e-mail verification step, as the
        // app resolves it.
        check("verify email", open(EmailVerificationActivity::class.java, Intent(context,
            AuthorisationRedirectResolver.resolveAuthorisationActivity(listOf(AuthStepType.EMAIL_VERIFICATION)))),
            ready = ViewIds.email_text)

        val paperless = open(SwitchToPaperlessActivity::class.java, SwitchToPaperlessActivity.intentFor(context))
        // One row, for the single postal policy seeded above.
        waitUntil("the postal policy") { rows(paperless.findViewById(ViewIds.recyclerView)) == 1 }
        check("paperless", paperless)

        val inbox = open(NotificationListActivity::class.java, NotificationListActivity.createIntent(context))
        waitUntil("the notification") { rows(inbox.findViewById(ViewIds.notificationList)) == 1 }
        // The badge's text views stay empty because the unread mark is drawn as a dot.
        check("notifications", inbox, setOf("badge_label", "badge_spannable_text")) // the unread mark is a dot
        inbox.findViewById<RecyclerView>(ViewIds.notificationList).getChildAt(0).findViewById<View>(ViewIds.itemLayout).performClick()
        // Polls for the intent that the row click started, then opens that intent as the details
        // screen.
        val opened = awaitValue("the notification's details") { shadowOf(inbox).nextStartedActivity }
        check("notification", open(NotificationDetailsActivity::class.java, opened))

        val preferences = open(NotificationPreferenceUpliftActivity::class.java, NotificationPreferenceUpliftActivity.createIntent(context))
        val list = preferences.findViewById<RecyclerView>(ViewIds.scrollableItemList)
        // Waits until two rows are bound.
        waitUntil("the payment alerts") { rows(list) == 2 }
        // The heading and the alerts' subtitles are the server's (its footer and each alert's subtitle).
        check("notification settings", preferences, setOf("scrollableHeadingText", "subtitle"))
        // Opens the second row's options, which leads to the list of accounts.
        list.getChildAt(1).findViewById<View>(ViewIds.options_row).performClick()
        // Yields the accounts list once it has exactly one bound row, the seeded account.
        val accounts = awaitValue("the accounts") { preferences.findViewById<RecyclerView>(ViewIds.recyclerView)?.takeIf { rows(it) == 1 } }
        // The card's PayTo title, which another binding reads, and the account's name, which the rows take from the data.
        check("alert accounts", preferences, setOf("card_title", "titleText"))
        accounts.getChildAt(0).findViewById<View>(ViewIds.circle_banner_card_layout).performClick()
        // The amount step is ready when its switch is shown.
        waitUntil("the alert's amount") { shown(preferences, ViewIds.switchControl) }
        check("alert amount", preferences, setOf("subtitleText")) // the alert's description, the server's

        check("data sharing", open(OptOutConsentActivity::class.java, OptOutConsentActivity.createIntent(context)))
        check("help chat", open(ChatHelpActivity::class.java, ChatHelpActivity.createIntent(context)))
        // The title string is passed as both the title and the last argument.
        check("disclaimer", open(DisclaimerActivity::class.java, DisclaimerActivity.createIntent(context,
            StringResources.disclaimerTitle, "Read the terms at https://example.com/terms", StringResources.disclaimerTitle)),
            setOf("single_label", "singleMessage")) // another binding's lines in the same layout
        check("support", open(SupportInformationActivity::class.java, SupportInformationActivity.newIntent(context)))


        // Comparing against an empty map prints every collected problem when the test fails.
        assertEquals(emptyMap<String, List<String>>(), problems)
    }

    /** The telematics screens beyond onboarding, with the SDK started and the driver signed in as the app does. */
    @Test
    // A sandbox of its own for the telematics SDK (see TripHistoryActivityTest).
    @Config(instrumentedPackages = ["au.com.mivozo.marketplace.base.presentation.motorconnect"])
    fun theTripHistoryAndTrendsShowAWordOnEveryControl() {
        // The account is created on the server before the SDK starts, so the sign-in below has an
        // account to find.
        val account = server.talvarioSdk.addAccount("lee@example.com", "+61400000365", "Lee")
        val now = System.currentTimeMillis()
        // The drive starts 172,800,000 ms (48 hours) ago and ends 171,000,000 ms ago, so it lasts
        // 1,800,000 ms, which is 30 minutes.
        server.talvarioDrives.addDrive(account, Date(now - 172_800_000L), Date(now - 171_000_000L), "Newtown", "Bondi", 12.5f)
        startedTelematics()
        val driver = UserIdentifier.Email("lee@example.com")
        // Requests a PIN and logs in with the one the server recorded as sent to this driver.
        runIdlingMainLooper {
            CmtCore.authenticationManager.requestPin(driver)
            CmtCore.authenticationManager.login(driver, server.talvarioSdk.pinSentTo("lee@example.com")!!)
        }

        val history = open(TripHistoryActivity::class.java, TripHistoryActivity.createIntent(context))
        val trips = history.findViewById<RecyclerView>(ViewIds.telematicsRecyclerView)
        waitUntil("the drive") { pump(); trips.adapter?.itemCount == 1 }
        // Binds the rows before the screen is checked.
        rows(trips)
        check("trip history", history)
        // The fortnight before: no trips, and the line that says it is an earlier one.
        history.findViewById<View>(ViewIds.toolbar_right_button).performClick()
        // Both the period line and the empty view must be shown before the check.
        waitUntil("the earlier fortnight") { pump(); shown(history, ViewIds.telematicsText) && shown(history, ViewIds.telematicsEmptyView) }
        check("earlier trips", history)

        // Trends without scores to chart: their empty state (or, should the fetch fail, their error).
        val trends = open(TrendsActivity::class.java, TrendsActivity.createIntent(context, false))
        // Either end state is accepted, because the fetch may fail as well as return no scores.
        waitUntil("the trends' end") { pump(); shown(trends, ViewIds.listFooter) || shown(trends, ViewIds.listErrorLayout) }
        check("trends", trends)

        // Only this test's screens are in the map, since each test gets a new instance of the
        // class.
        assertEquals(emptyMap<String, List<String>>(), problems)
    }
}
