/*
 * Hosts the info sheet in a bare AppCompatActivity and checks its title and message views against
 * the overall score strings.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.res.StringResources
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The info sheet that trends opens for a score: its title heads it and its message sits below. */
@RunWith(RobolectricTestRunner::class)
class InfoBottomSheetFragmentTest {

    @Test
    fun theOverallScoreSheetShowsItsTitleAsTheTitle() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = InfoBottomSheetFragment(StringResources.overallSheetTitle, StringResources.overallSheetBody)
        sheet.show(activity.supportFragmentManager, "overall_bottom_sheet")
        // show commits the fragment transaction asynchronously; idling the main looper runs it, so
        // requireDialog finds a dialog.
        ShadowLooper.idleMainLooper()

        val dialog = sheet.requireDialog()
        assertEquals("Your overall score", dialog.findViewById<TextView>(ViewIds.infoTitleText).text.toString())
        // The body is read back through the activity's resources, while the title is checked as
        // literal text.
        assertEquals(activity.getString(StringResources.overallSheetBody),
            dialog.findViewById<TextView>(ViewIds.infoSubtitleText).text.toString())
    }
}
