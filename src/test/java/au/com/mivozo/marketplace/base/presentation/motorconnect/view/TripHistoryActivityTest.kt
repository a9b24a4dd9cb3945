/*
 * Seeds a fake SDK account with three drives and logs the started telematics SDK in with the PIN
 * the fake server sent. It then walks trip history: two drives in the current fortnight, one after
 * moving back, two again after moving forward. The newest drive is opened in trip details and
 * relabelled as passenger. The second test writes a compressed drive file and asks the map
 * snapshot component for a bitmap, expecting a failure result.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.driving.TravelMode
import app.listing.TripHistoryItem
import app.res.ViewIds
import app.telemetry.MapSnapshotComponent
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.sdk.types.DateTimePosition
import java.io.File
import java.util.Date
import java.util.zip.GZIPOutputStream
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MarketplaceServer
import testing.ServerRule
import testing.rootProvided
import testing.startedTelematics
import testing.runIdlingMainLooper
import testing.waitUntil

/**
 * With the telematics SDK started as the app starts it and the driver signed in, trip
 * history lists the drives the server holds; a drive opens in trip details, where the driver
 * relabels it (how they travelled) and the server keeps the label. The enabled arrow reaches an
 * earlier fortnight and comes back.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the telematics SDK this test starts keeps process-wide state (CmtCore, Sdk,
// Play services' cached version) that the other test classes must not share.
@Config(instrumentedPackages = ["au.com.mivozo.marketplace.base.presentation.motorconnect.view"])
class TripHistoryActivityTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        /**
         * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        private const val DAY = 86_400_000L
    }

    @Test
    fun listsTheDrivesOpensOneAndRelabelsIt() {
        val account = server.talvarioSdk.addAccount("trips@example.com", "+61400000065", "Tess")
        val now = System.currentTimeMillis()
        // Two days back, lasting 1,800,000 ms (30 minutes); this is the drive that is opened and
        // relabelled later.
        val drive = server.talvarioDrives.addDrive(account, Date(now - 2 * DAY), Date(now - 2 * DAY + 1_800_000),
            "Newtown", "Bondi", 12.5f)
        server.talvarioDrives.addDrive(account, Date(now - 4 * DAY), Date(now - 4 * DAY + 900_000), "Bondi", "Newtown", 11f)
        // Twenty days back lies outside the fourteen days of the current fortnight, so only the
        // earlier fortnight lists it. The list shows 2 rows now and 1 after the right arrow.
        server.talvarioDrives.addDrive(account, Date(now - 20 * DAY), Date(now - 20 * DAY + 900_000), "Coogee", "Bondi", 9f)
        val driver = UserIdentifier.Email("trips@example.com")
        val telematics = startedTelematics()
        runIdlingMainLooper {
            // The login uses the PIN the fake server recorded for the request just made; the !!
            // fails the test if none was sent.
            CmtCore.authenticationManager.requestPin(driver)
            CmtCore.authenticationManager.login(driver, server.talvarioSdk.pinSentTo("trips@example.com")!!)
        }

        val history = Robolectric.buildActivity(TripHistoryActivity::class.java,
            TripHistoryActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()
        val list = history.findViewById<RecyclerView>(ViewIds.telematicsRecyclerView)
        waitUntil("the current fortnight's two drives in the list") { list.adapter?.itemCount == 2 }
        // checkedPerformClick throws unless the view is shown and enabled, so this tap also checks
        // that the arrow is enabled.
        shadowOf(history.findViewById<View>(ViewIds.toolbar_right_button)).checkedPerformClick()
        waitUntil("the earlier fortnight's drive") { list.adapter?.itemCount == 1 }
        shadowOf(history.findViewById<View>(ViewIds.toolbar_left_button)).checkedPerformClick()
        waitUntil("the current fortnight's drives again") { list.adapter?.itemCount == 2 }
        // The list has no laid-out children until it is measured and laid out.
        // findViewHolderForAdapterPosition returns null for a position with no bound view.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // Position 0 is the two-day-old drive from Newtown, as the later wait for "Newtown" in
        // details confirms; the four-day-old drive starts at Bondi.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.productIcon).performClick()

        // History starts details for a result, so its intent is read from
        // nextStartedActivityForResult and used to build the details screen.
        val details = Robolectric.buildActivity(TripDetailsActivity::class.java,
            shadowOf(history).nextStartedActivityForResult.intent).setup().get()
        val from = details.findViewById<TextView>(ViewIds.cardLabelText)
        waitUntil("the drive's details") { from.text.toString() == "Newtown" }

        details.findViewById<View>(ViewIds.cardDetailsLayout).performClick()
        details.findViewById<View>(ViewIds.passengerOption).performClick()
        waitUntil("the label on the server") { server.talvarioDrives.labelOf(drive) != null }
        assertEquals("PASSENGER", server.talvarioDrives.labelOf(drive))
    }

    @Test
    fun aDrivesSnapshotAskedForBeforeTheMapIsReadyEndsAsAFailure() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // use closes the stream, which writes the GZIP trailer; without it the file would be
        // incomplete. The file name matches the trip's driveId below.
        GZIPOutputStream(File(context.getDir("results", Context.MODE_PRIVATE), "drive-65.gz").outputStream()).use {
            it.write("""{"waypoints":[{"lat":-33.89,"lon":151.18},{"lat":-33.89,"lon":151.27}]}""".toByteArray())
        }
        // Only driveId, the start and end positions and the flags carry data; the text fields are
        // empty.
        val trip = TripHistoryItem(driveId = "drive-65", tripDateTime = "", tripDistanceInKms = "", tripDistanceContentDescription = "",
            tripLocation = "", starRating = 0f, passengerStarRating = 0f, isDriver = true,
            start = DateTimePosition(Date(), -33.89f, 151.18f), end = DateTimePosition(Date(), -33.89f, 151.27f), bitmap = null,
            transportationModeRes = 0, transportationMode = TravelMode.DRIVER, daysAgo = 0, isProcessed = true, tripDate = "")

        val result = runIdlingMainLooper {
            MapSnapshotComponent(context, rootProvided("analyticsProvider")).getGoogleMapBitmap(trip, null)
        }
        // The component was handed a null second argument, and the result must equal a Failure
        // with hasBitmapFailedToLoad set.
        assertEquals(MapSnapshotComponent.MapSnapshotResult.Failure(hasBitmapFailedToLoad = true), result)
    }
}
