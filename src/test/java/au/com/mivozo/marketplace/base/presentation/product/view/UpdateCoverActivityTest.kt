/*
 * Builds the update cover screen with two items: a plain payment link and a contact link that
 * carries a message. The tests tap rows in its RecyclerView and inspect the intent each row
 * starts. tapLink checks that the row label matches the expected item before clicking.
 * assertOpensUpdatePage checks that the intent targets the policy update web view and carries the
 * URL, subtitle and brand as extras. JUnit makes a new instance for each test method, so the
 * activity property is built afresh every time. The third test builds its own screen with a
 * custom-scheme link and expects chat to open.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.insurance.model.UpdateCover
import app.insurance.model.UpdateCoverItem
import app.res.ResourceIds
import app.res.StringResources
import app.res.ViewIds
import brand.Brand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URI

/** A car policy's update-cover list opens the chosen update in the policy-update page. */
@RunWith(RobolectricTestRunner::class)
class UpdateCoverActivityTest {

    /**
     * These exact URIs are later compared by equality with the URL extra, so they must be the ones
     * passed into the item list.
     */
    private val paymentPage = URI("https://online.carhome.example/policy/MOT-1234/payment")
    private val contactPage = URI("https://online.carhome.example/profile/contact")

    /** As CoverDetailsActivity opens it with the policy's update links. */
    private val activity = Robolectric.buildActivity(UpdateCoverActivity::class.java, UpdateCoverActivity.createIntent(
        ApplicationProvider.getApplicationContext(),
        UpdateCover(ResourceIds.closeIcon, StringResources.carUpdateCoverTitle, StringResources.carUpdateCoverSubtitle,
            "Toyota Corolla 2019", Brand.AAMI, mutableListOf(
                UpdateCoverItem(nameResId = StringResources.updatePayment, url = paymentPage),
                UpdateCoverItem(nameResId = StringResources.updateContactDetails, url = contactPage,
                    message = UpdateCoverItem.Message(StringResources.contactDetailsMessageTitle,
                        StringResources.contactDetailsMessageBody)))))).setup().get()

    private fun tapLink(position: Int) {
        // Reads the laid-out row at that index. The row's first child is expected to be its label
        // TextView.
        val row = activity.findViewById<RecyclerView>(ViewIds.items).getChildAt(position) as android.view.ViewGroup
        // Only two positions make sense here: 0 expects the payment label, and any other index
        // expects the contact label.
        assertEquals(activity.getString(if (position == 0) StringResources.updatePayment else StringResources.updateContactDetails),
            (row.getChildAt(0) as TextView).text.toString())
        row.performClick()
        // Drains the looper so that work posted by the click, such as showing a dialog or starting
        // an activity, finishes before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertOpensUpdatePage(opened: Intent, page: URI) {
        assertEquals(PolicyUpdateWebviewActivity::class.java.name, opened.component!!.className)
        // Extras are read by their literal keys, so renaming a key in the activity breaks these
        // checks.
        assertEquals(page, opened.getSerializableExtra("intent_extra_url"))
        // The title extra must be the cover subtitle string, not the item's own name.
        assertEquals(activity.getString(StringResources.carUpdateCoverSubtitle), opened.getStringExtra("intent_extra_title"))
        assertEquals(Brand.AAMI, opened.getSerializableExtra("intent_extra_policy_brand"))
    }

    @Test
    fun aLinkOpensThePolicyUpdatePage() {
        assertEquals("Toyota Corolla 2019", activity.findViewById<TextView>(ViewIds.label).text.toString())

        tapLink(0)

        assertOpensUpdatePage(shadowOf(activity).nextStartedActivity, paymentPage)
    }

    @Test
    fun aLinkWithAMessageOpensOnlyOnceConfirmed() {
        tapLink(1)
        // Null shows that an item with a message starts nothing until its dialog is confirmed.
        assertNull(shadowOf(activity).nextStartedActivity)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Drains the looper after the positive button, so the start that follows confirmation has
        // happened before the check.
        shadowOf(Looper.getMainLooper()).idle()

        assertOpensUpdatePage(shadowOf(activity).nextStartedActivity, contactPage)
    }

    @Test
    fun aLiveChatLinkWithNoBrandOpensTheChat() {
        val screen = Robolectric.buildActivity(UpdateCoverActivity::class.java, UpdateCoverActivity.createIntent(
            ApplicationProvider.getApplicationContext(),
            UpdateCover(ResourceIds.closeIcon, StringResources.carUpdateCoverTitle, StringResources.carUpdateCoverSubtitle,
                "Toyota Corolla 2019", Brand.AAMI, mutableListOf(
                    UpdateCoverItem(nameResId = StringResources.updatePayment, url = URI("mivozo-marketplace://livechat"))))))
            .setup().get()

        // Clicks the row directly instead of using tapLink, because tapLink's label check assumes
        // the two-item list.
        screen.findViewById<RecyclerView>(ViewIds.items).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Compared by class name string, so the target is checked without referring to the chat
        // activity class.
        assertEquals("au.com.mivozo.marketplace.shared.chat.presentation.view.ChatHelpActivity",
            shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
