/*
 * Opens the impacts screen directly from an intent that holds a cancel action, one title and one
 * term, with no server. texts lays the recycler out at a fixed size and walks its view tree depth
 * first, collecting each non-empty TextView text. The assertion therefore sees the title, then the
 * term, in tree order. Selecting home through onOptionsItemSelected must leave the activity
 * finishing with RESULT_CANCELED.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import milerex.details.ManageTermsItem
import milerex.details.MileRexDetailsListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import payto.model.LinkAction

/**
 * Before a PayTo agreement is cancelled, MileRexActivity shows its impacts on this screen;
 * leaving by the up arrow returns no result. (The agree button's row reads a margin through the
 * numeric id app.resources2.ViewIds.viewId, which this resource table does not have.)
 */
@RunWith(RobolectricTestRunner::class)
class MileRexTermsActivityTest {

    /** As MileRexActivity opens it for NavigateToImpacts. */
    private fun open(): MileRexTermsActivity {
        // The two items become the two texts the test expects, in the same order.
        val intent = MileRexTermsActivity.createIntent(
            context = ApplicationProvider.getApplicationContext(),
            actionItem = MileRexDetailsListItem.ActionItem("Cancel agreement", LinkAction.CANCEL, 0, "link-1"),
            items = listOf(
                ManageTermsItem.TitleItem("Cancelling stops future payments"),
                ManageTermsItem.TermItem("Payments already made are not refunded"),
            ),
            pay = true,
        )
        val activity = Robolectric.buildActivity(MileRexTermsActivity::class.java, intent).setup().get()
        // Idling the main looper runs work posted during setup, so the rows exist before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun texts(list: RecyclerView): List<String> {
        // measure(0, 0) passes UNSPECIFIED specs of size 0, then layout forces a 1080 by 2400
        // frame, so the RecyclerView builds its rows without depending on the window's own layout.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2400)
        val found = mutableListOf<String>()
        fun walk(view: android.view.View) {
            // Empty texts are skipped, so blank labels in a row do not break the exact list
            // comparison.
            if (view is TextView && view.text.isNotEmpty()) found += view.text.toString()
            // Children are visited in index order after their parent, which keeps the collected
            // texts in screen tree order.
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(list)
        return found
    }

    @Test
    fun theImpactsAreListedAndTheUpArrowReturnsNothing() {
        val activity = open()

        assertEquals(
            listOf("Cancelling stops future payments", "Payments already made are not refunded"),
            texts(activity.binding.recyclerView))

        // A RoboMenuItem with android.R.id.home is handled the same way as a tap on the up arrow.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        // RESULT_CANCELED is what the shadow reports when setResult was never called, so this
        // shows no result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
