/*
 * Sets up an opted-in driver directly through services rather than screens. That means sign-in,
 * SDK registration, a policy association for MOT-6601, the SDK's own login with the registration's
 * account id and auth code, and the app's opt-in flag. The test then opens the more info screen,
 * follows the policy row to the opt-out and confirms. It checks the opt-in flag, the server's
 * association and the SDK's authentication state.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.insights.RegistrationInfo
import app.res.ViewIds
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided
import testing.startedTelematics
import testing.runIdlingMainLooper
import testing.waitUntil

/**
 * An opted-in driver whose motor policy is associated opens the opt-out from the more info
 * screen (its policy row leads to the policy association opt-out) and confirms; the server deletes
 * the association, the device is deauthorised and the app's opt-in flag is off.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own for the telematics SDK (see TripHistoryActivityTest).
@Config(instrumentedPackages = ["au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel"])
class OptOutPolicyAssociationMotorConnectFragmentTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Test
    fun anAssociatedDriverOptsOutAndTheServerLetsTheDeviceGo() {
        server.authOnboarding.addUser("omar", "Blue-Wren-66", "Omar", "Driver", "omar@example.com", "1988-02-03")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val telematics = startedTelematics()
        var registration: RegistrationInfo? = null
        // Each step runs after the one before. flatMap creates the association and
        // toSingleDefault(it) hands the registration on, so subscribe receives it only once all
        // three steps have succeeded.
        rootProvided<IdentityRepository>("identityRepositoryProvider").login("omar", "Blue-Wren-66")
            .andThen(telematics.register()).flatMap { telematics.createPolicyAssociation("MOT-6601").toSingleDefault(it) }
            .subscribe { info -> registration = info }
        // awaitValue returns the registration once it is non-null, so info needs no null check.
        val info = awaitValue("the registration and association") { registration }
        // The SDK login is made inside runIdlingMainLooper, which also returns its block's value,
        // as the final assertion relies on.
        runIdlingMainLooper {
            CmtCore.authenticationManager.login(UserIdentifier.AccountId(info.accountId), info.authCode)
        }
        telematics.setOptIn(true)

        val moreInfo = Robolectric.buildActivity(MoreInfoActivity::class.java,
            MoreInfoActivity.createIntent(app)).setup().get()
        moreInfo.findViewById<View>(ViewIds.sectionExtraLayout).performClick()
        // Waits until the opt-out's confirm button exists, then clicks it.
        awaitValue("the policy association opt-out") { moreInfo.findViewById<View>(ViewIds.errorRetryButton) }
            .performClick()

        waitUntil("the opt-out") { telematics.optedIn() == false }
        assertNull(server.telematics.associatedPolicy())
        // first() takes the state the flow currently emits, which must be LoggedOut after the
        // opt-out.
        assertEquals(AuthenticationState.LoggedOut, runIdlingMainLooper { CmtCore.authenticationManager.getState().first() })
    }
}
