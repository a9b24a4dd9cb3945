/*
 * Builds the wallpaper screen and reads the stored choice before any tap. It taps the second card
 * and checks the stored choice changed, then taps the location card and checks the stored choice
 * returned to its starting value. A WallpaperService over a fresh WallpaperDataStore reads the
 * same stored preference the screen writes.
 */
package au.com.mivozo.marketplace.shared.wallpaper.presentation.view

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperDataStore
import au.com.mivozo.marketplace.shared.wallpaper.data.WallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choosing a wallpaper keeps the choice; the location-based card takes it back. */
@RunWith(RobolectricTestRunner::class)
class SelectWallpaperActivityTest {

    /**
     * A field initializer, so JUnit builds a fresh activity for every test instance.
     */
    private val activity = Robolectric.buildActivity(SelectWallpaperActivity::class.java).setup().get()
    private val stored = WallpaperService(WallpaperDataStore())

    @Test
    fun aChosenWallpaperIsKeptAndTheLocationCardTakesItBack() {
        // Read before any tap. This starting value is what the location card must restore.
        val locationBased = stored.getSelectedWallpaperPreference()
        val list = activity.findViewById<RecyclerView>(ViewIds.recycler_scroll_list)
        // Measuring with 0 means no size limit. Laying out 4000 pixels tall attaches the cards as
        // children so getChildAt can reach them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()

        // Card 1 must be a card other than the location-based one, because the next check expects
        // the stored choice to differ.
        list.getChildAt(1).findViewById<View>(ViewIds.cardImageInnerCard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chosen = stored.getSelectedWallpaperPreference()
        assertNotEquals(locationBased, chosen)

        // This card lies outside the list and is found through the activity.
        activity.findViewById<View>(ViewIds.loadingFirstCard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(locationBased, stored.getSelectedWallpaperPreference())
    }
}
