/*
 * Seeds two statements for one account number, opens the documents screen for that account and
 * waits until the recycler's text views include both titles. containsAll ignores order and any
 * extra texts, so the check proves only that both titles are present.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.aami.marketplace.R
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.viewsOf
import testing.waitUntil

/** An account's documents screen lists the statements the server keeps for it. */
@RunWith(RobolectricTestRunner::class)
class DocumentsActivityTest {
    /**
     * The server is shared by the class through the class rule, so anything seeded here stays for
     * every test in it.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theAccountsStatementsFromTheServerAreListed() {
        // The titles given here are the exact strings the wait below looks for.
        server.bankingAccountsCards.addStatement("44556677", "doc-1", "June statement", "2026-06-30")
        server.bankingAccountsCards.addStatement("44556677", "doc-2", "July statement", "2026-07-31")
        val intent = DocumentsActivity.createIntent(context, "44556677")
        // visible() attaches the window so the RecyclerView is laid out and creates the row views
        // that viewsOf searches.
        val activity = Robolectric.buildActivity(DocumentsActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.documentsRecycler)

        waitUntil("both statements listed") {
            list.viewsOf(TextView::class.java).map { it.text.toString() }.containsAll(listOf("June statement", "July statement"))
        }
    }
}
