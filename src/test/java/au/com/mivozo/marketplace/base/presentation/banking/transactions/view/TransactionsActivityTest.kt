/*
 * Tests an account's transactions screen against a class-wide server, with each test seeding its
 * own account. The list test opens the screen twice and checks that each seeded transaction
 * appears exactly once. The nickname test saves a name and then a blank one through the manage
 * sheet, reading the server's nickname after each save. The quick balance test signs in on the
 * log-in screen first, then saves the account from the same sheet. startPicassoProvider runs
 * before each test.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactions.view

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import app.resourceids.ItemIds
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.shownDialogTexts
import testing.startPicassoProvider
import testing.viewsOf
import testing.waitUntil

/**
 * An account's transactions screen lists the transactions the server keeps for it.
 * The account's nickname is edited from its manage sheet; a blank nickname clears it.
 * The account chosen there for the quick balance is saved.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionsActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startPicasso() = startPicassoProvider()

    @Test
    fun theAccountsTransactionsFromTheServerAreListedOnceEachTimeItIsOpened() {
        server.bankingAccountsCards.addAccount("33445566", "Everyday", "Everyday account", "120.00", "150.00")
        // One debit and one credit are seeded, so both directions have to show in the list.
        server.bankingAccountsCards.addTransaction("33445566", "tx-1", "Corner Cafe", "4.50", "debit", 1)
        server.bankingAccountsCards.addTransaction("33445566", "tx-2", "Salary", "2000.00", "credit", 12)
        // Opened again soon after, the account's pages come from the cache at once.
        repeat(2) {
            val intent = TransactionsActivity.createIntent(context).putExtra("account_number", "33445566")
            val activity = Robolectric.buildActivity(TransactionsActivity::class.java, intent).setup().visible().get()
            val list = activity.findViewById<RecyclerView>(ViewIds.resultsList)

            // The test waits for the end-of-list status before counting, so the count covers the
            // whole list and not just a first page.
            waitUntil("the list's end") { list.findViewById<View>(R.id.transactionStatusNoMore)?.isShown == true }
            val texts = list.viewsOf(TextView::class.java).map { it.text.toString() }
            // Exact counts of one catch a missing row as well as a row repeated when the screen is
            // opened the second time; the expected result is [1, 1].
            assertEquals(listOf(1, 1), listOf(texts.count { it == "Corner Cafe" }, texts.count { it == "Salary" }))
        }
    }

    @Test
    fun aNicknameEditedFromTheManageSheetIsSavedAndABlankOneClearsIt() {
        server.bankingAccountsCards.addAccount("55667788", "Savings", "Everyday Saver", "80.00", "80.00")
        val intent = TransactionsActivity.createIntent(context).putExtra("account_number", "55667788")
        val activity = Robolectric.buildActivity(TransactionsActivity::class.java, intent).setup().visible().get()
        // The title stays empty until the account arrives from the server, so the manage sheet is
        // opened only after it fills.
        waitUntil("the account loaded") { activity.findViewById<TextView>(ViewIds.accountTitleText).text.isNotEmpty() }

        // Opens the more menu, picks its primary button to reach the nickname dialog, types the
        // nickname and saves. Each step reads the newest dialog, so the steps must run in this
        // order.
        fun saveNickname(nickname: String) {
            activity.findViewById<TextView>(ViewIds.moreButton).performClick()
            ShadowDialog.getLatestDialog().findViewById<TextView>(ItemIds.primaryButton).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.nicknameDialogInput).setText(nickname)
            dialog.findViewById<TextView>(R.id.nicknameDialogSave).performClick()
        }
        saveNickname("Rainy day")
        // The test waits for the success message before reading the server's copy of the nickname.
        waitUntil("the nickname saved") { context.getString(StringResources.setNicknameSuccess) in shownDialogTexts() }
        assertEquals("Rainy day", server.bankingAccountsCards.nickname("55667788"))
        // Two spaces count as blank, so this save clears the nickname, confirmed by the reset
        // message.
        saveNickname("  ")
        waitUntil("the nickname cleared") { context.getString(StringResources.resetNicknameSuccess) in shownDialogTexts() }
        // A cleared nickname reads back from the server as null.
        assertNull(server.bankingAccountsCards.nickname("55667788"))
    }

    @Test
    fun theAccountChosenForTheQuickBalanceIsSaved() {
        server.authOnboarding.addUser("sam@example.com", "Tide-Pool-43", "Sam", "Lee", "sam@example.com", "1990-04-12")
        server.bankingAccountsCards.addAccount("33445599", "Everyday", "Bills account", "60.00", "60.00")
        // Signed in on the log-in screen, which registers the device that the save logs in with.
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent(context)).setup().get()
        login.findViewById<EditText>(ViewIds.form_first_edit_text).setText("sam@example.com")
        login.findViewById<EditText>(ViewIds.form_second_edit_text).setText("Tide-Pool-43")
        login.findViewById<View>(ViewIds.form_action_button).performClick()
        // Sign-in is given up to 30 seconds. Each poll advances the main looper by 200 ms, so
        // delayed work posted by the log-in screen gets to run.
        awaitValue("signed in", seconds = 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(login).nextStartedActivity
        }
        val intent = TransactionsActivity.createIntent(context).putExtra("account_number", "33445599")
        val activity = Robolectric.buildActivity(TransactionsActivity::class.java, intent).setup().visible().get()
        waitUntil("the account loaded") { activity.findViewById<TextView>(ViewIds.accountTitleText).text.isNotEmpty() }

        activity.findViewById<TextView>(ViewIds.moreButton).performClick()
        // The sheet's secondary button opens the quick balance confirmation; android.R.id.button1
        // is that dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<TextView>(ItemIds.secondaryButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        // The saved choice is checked on the server, polled because the save runs asynchronously.
        waitUntil("the quick balance's account saved") { server.bankingAccountsCards.quickBalanceAccount() == "33445599" }
    }
}
