/*
 * Robolectric tests of home's profile tab against a shared MarketplaceServer. profileTab first
 * runs the launcher screen until it starts its next one. It then builds BottomNavigationActivity,
 * selects item id 2 and returns that activity with the ProfileFragment now in the fragment
 * container. One test stores the PIN preference, checks the switch is on and that a click leaves
 * PIN log-in disabled. The other checks the first settings row's label and that it starts
 * MarketingPreferencesActivity.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account.repository.UserLocalStore
import app.auth8.PinLoginChecker
import app.preference.LoginPreference
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view.MarketingPreferencesActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided

/**
 * Home's profile tab shows the security settings, and turning PIN log-in off there takes it off;
 * a settings row says what it opens.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Both testing helpers run before every test, ahead of any screen being built.
     */
    @Before
    fun freshWorkManager() {
        testing.forgetEarlierWorkManager()
        testing.startPicassoProvider()
    }

    private fun profileTab(): Pair<BottomNavigationActivity, ProfileFragment> {
        // nextStartedActivity idles until the launcher screen has started another screen, so
        // start-up work is done before home is built.
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(ApplicationProvider.getApplicationContext<Context>())).setup().get()

        // Selecting the item triggers the navigation listener. The idle lets the fragment
        // transaction commit before the container is queried.
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 2
        shadowOf(Looper.getMainLooper()).idle()

        // If item 2 shows some other fragment, the cast throws and the test fails here.
        return home to home.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as ProfileFragment
    }

    @Test
    fun theProfileTabShowsPinLogInOnAndTurnsItOff() {
        val store = rootProvided<UserLocalStore>("userLocalStoreProvider")
        // Stored before the tab opens, so the fragment reads PIN when it binds the switch.
        store.setUserLoginPreference(LoginPreference.PIN)
        val settings = profileTab().second
        val pin = settings.requireView().findViewById<CompoundButton>(ViewIds.switch_one)
        assertTrue(pin.isChecked)
        pin.performClick()
        // PinLoginChecker reads the same store, so this checks what the click saved, not only the
        // switch's checked state.
        assertFalse(PinLoginChecker(store).isPinLoginEnabled())
    }

    @Test
    fun theFirstSettingsRowSaysMarketingPreferencesAndOpensThem() {
        val (home, settings) = profileTab()
        val row = settings.requireView().findViewById<View>(ViewIds.row_a)

        assertEquals("Marketing preferences", row.findViewById<TextView>(ViewIds.text2).text.toString())
        row.performClick()
        // The started intent may appear only after queued work, so awaitValue polls home's started
        // activities until one shows up.
        assertEquals(MarketingPreferencesActivity::class.java.name,
            awaitValue("the next screen") { shadowOf(home).nextStartedActivity }.component!!.className)
    }
}
