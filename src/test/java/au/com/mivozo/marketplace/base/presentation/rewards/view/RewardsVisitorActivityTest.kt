/*
 * Robolectric tests that open the rewards visitor screen through its createIntent and press its
 * primary button. A signed-out user gets a locked-feature dialog. Once the identity repository in
 * the app's generated root component is marked logged in, no dialog shows and the subtitle shows
 * the empty-rewards text instead. Each test idles the main looper after opening and after tapping,
 * so queued main-thread work has run before anything is asserted.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.res.StringResources
import au.com.mivozo.marketplace.application.MarketplaceApplication
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import javax.inject.Provider

/**
 * The rewards screen for users who can't open the rewards portal yet, with the root
 * component's RewardsVisitorViewModel (guest check and the "Rewards" feature restrictions).
 */
@RunWith(RobolectricTestRunner::class)
class RewardsVisitorActivityTest {

    /** As RewardsFragment opens it. */
    private fun open(): RewardsVisitorActivity {
        val intent = RewardsVisitorActivity.createIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(RewardsVisitorActivity::class.java, intent).setup().get()
        // Setup only brings the activity to resumed. Idling runs the tasks it posted, so the
        // screen has settled before a test taps.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun tapCheckRewards(activity: RewardsVisitorActivity) {
        activity.findViewById<TextView>(app.res.ViewIds.primary_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives null in three cases: no dialog was created, the latest dialog is not an AlertDialog,
     * or the dialog has been dismissed. One assertNull therefore covers all three.
     */
    private fun shownDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun aSignedOutUserIsToldTheFeatureIsLocked() {
        val activity = open()

        tapCheckRewards(activity)

        val dialog = shownDialog()!!
        assertEquals(activity.getString(StringResources.lockedFeatureMessage),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aSignedInUserWithNoRewardsRestrictionsSeesTheEmptyMessage() {
        val component = ApplicationProvider.getApplicationContext<MarketplaceApplication>().generatedComponent()
        // The generated component holds its providers in private fields, so this field is read by
        // reflection. The logged-in status must be set before open(), so the screen starts with it
        // already in place.
        val field = component.javaClass.getDeclaredField("identityRepositoryProvider").apply { isAccessible = true }
        ((field.get(component) as Provider<*>).get() as IdentityRepository).setUserLoggedInStatus()
        val activity = open()

        tapCheckRewards(activity)

        assertNull(shownDialog())
        assertEquals(activity.getString(StringResources.rewardsVisitorEmpty),
            activity.findViewById<TextView>(app.res.ViewIds.detail_subtitle_text).text.toString())
    }
}
