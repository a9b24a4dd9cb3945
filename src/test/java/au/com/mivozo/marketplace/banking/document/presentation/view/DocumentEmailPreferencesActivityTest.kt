/*
 * Runs the statement email screen under Robolectric against the MarketplaceServer held by the
 * class rule. The server is given an address and the screen is opened with the same one, and the
 * field must show it. Then a new address is typed and the Done action fired. The test waits for
 * the saved message in a shown dialog and only then reads the address back from the server.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.shownDialogTexts
import testing.waitUntil

/**
 * The statement email screen opens with the address it was given, and Done on a new
 * address saves it on the server.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentEmailPreferencesActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun doneOnANewAddressSavesItAsTheStatementEmail() {
        server.bankingAccountsCards.setDocumentEmail("old@example.com")
        val activity = Robolectric.buildActivity(
            DocumentEmailPreferencesActivity::class.java,
            DocumentEmailPreferencesActivity.newIntent(context, "old@example.com")
        ).setup().get()
        val field = activity.findViewById<EditText>(ViewIds.inputField)
        assertEquals("old@example.com", field.text.toString())

        field.setText("new@example.com")
        // Fires the Done editor action on the field directly, as the keyboard's Done key would,
        // instead of pressing any button.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)

        // The server is read only after the saved message appears, so the assertion below does not
        // race the save.
        waitUntil("the address saved") { activity.getString(StringResources.emailSavedMessage) in shownDialogTexts() }
        assertEquals("new@example.com", server.bankingAccountsCards.documentEmail())
    }
}
