/*
 * Seeds contact details and two postal policies. Both tests open the paperless screen and wait
 * until both policy switches are laid out. The first test unticks the second policy, enters a new
 * email and submits, then checks that only P-1 went electronic with that email. The second test
 * submits a malformed email and checks for the form error, no updating dialog, and no saved email.
 * all searches the view tree by type and id, because the rows repeat the same ids and findViewById
 * would return only the first match.
 */
package au.com.mivozo.marketplace.shared.pelsanor.presentation.view

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resources.SwitchToPaperlessStrings
import server.MarketplaceServer
import testing.shownDialogTexts
import testing.waitUntil
import testing.ServerRule

/**
 * Every listed policy starts ticked for paperless; tapping the second one's switch leaves
 * it by post, so only the first goes electronic at the email address on the form.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchToPaperlessActivityTest {
    /**
     * A single server, seeded once before the class, serves both tests. Changes one test makes on
     * it stay there for the other test.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server's email for the customer. The first test replaces it on the form before
            // submitting.
            server.sharedServices.setContactDetails("kim@example.com", "0412345678")
            server.sharedServices.addPostalPolicy("P-1", "MOT012345678", "AAMI", "Car")
            server.sharedServices.addPostalPolicy("P-2", "HOM087654321", "AAMI", "Home")
        }
    }

    /**
     * Depth-first, pre-order search that collects views matching both the id and the type. A
     * matching view is returned without searching inside it. Two rows each holding a banner toggle
     * give a list of two in row order.
     */
    private fun <T : View> all(view: View, type: Class<T>, id: Int): List<T> = when {
        view.id == id && type.isInstance(view) -> listOf(type.cast(view)!!)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type, id) }
        else -> emptyList()
    }

    @Test
    fun aPolicySwitchedToPaperlessGoesElectronic() {
        val activity = Robolectric.buildActivity(SwitchToPaperlessActivity::class.java,
            SwitchToPaperlessActivity.intentFor(ApplicationProvider.getApplicationContext())).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.recyclerView)
        // Re-measures and lays out on every poll, because the rows attach only once the adapter
        // has data and a layout has run.
        waitUntil("showing the policies") {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            all(list, CompoundButton::class.java, ViewIds.bannerToggle).size == 2
        }

        val switches = all(list, CompoundButton::class.java, ViewIds.bannerToggle)
        // Every policy must start ticked for paperless.
        assertTrue(switches.all { it.isChecked })
        // Unticking the second policy, P-2, leaves it going by post.
        switches[1].performClick()
        assertFalse(switches[1].isChecked)
        // Index 0 is the first email field found in the list; the email entered here is what P-1
        // should receive.
        all(list, EditText::class.java, ViewIds.formEmailInput)[0].setText("kim.new@example.com")
        // Submits the form with the button bar's button.
        activity.findViewById<View>(ViewIds.buttonBarButton).performClick()

        // The success dialog means the update finished, so the server can be checked after it.
        waitUntil("switching the policy") { activity.getString(SwitchToPaperlessStrings.updateSuccessMessage) in shownDialogTexts() }
        assertTrue(server.sharedServices.isElectronic("P-1"))
        assertFalse(server.sharedServices.isElectronic("P-2"))
        assertEquals("kim.new@example.com", server.sharedServices.noticeEmail("P-1"))
    }

    @Test
    fun aMalformedEmailIsNotSaved() {
        val activity = Robolectric.buildActivity(SwitchToPaperlessActivity::class.java,
            SwitchToPaperlessActivity.intentFor(ApplicationProvider.getApplicationContext())).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.recyclerView)
        waitUntil("showing the policies") {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            all(list, CompoundButton::class.java, ViewIds.bannerToggle).size == 2
        }

        // The address has no "@", so it should fail validation.
        all(list, EditText::class.java, ViewIds.formEmailInput)[0].setText("kim.example.com")
        activity.findViewById<View>(ViewIds.buttonBarButton).performClick()

        // Checked right after the click without waiting, so the field's error must be set during
        // the click itself.
        assertEquals(activity.getString(SwitchToPaperlessStrings.invalidEmail),
            all(list, TextInputLayout::class.java, ViewIds.formEmailLayout)[0].error?.toString())
        // No "updating" dialog shows that the request never started.
        assertFalse(activity.getString(SwitchToPaperlessStrings.updatingMessage) in shownDialogTexts())
        // Only checks that the malformed address was not stored. It does not check what P-1's
        // email currently is.
        assertNotEquals("kim.example.com", server.sharedServices.noticeEmail("P-1"))
    }
}
