/*
 * Signs a driver in through CmtCore against the fake server, which this class starts and stops
 * itself. It adds an account, resets the core, and initializes it with the server's URL. Inside
 * runIdlingMainLooper it requests a PIN, checks a wrong PIN is refused with InvalidPinError, logs
 * in with the PIN the server recorded, and reads the first authentication state. It then checks
 * the state is LoggedIn with the account's ids and that the server no longer holds a PIN for the
 * address.
 */
package com.talvario.mobilesdk.core.api

import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import kotlinx.coroutines.flow.first
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.forgetEarlierCmtCore
import testing.runIdlingMainLooper

/**
 * The telematics SDK's core (CmtCore) signs a driver in against the server replacement: it asks for
 * a PIN, a wrong PIN is refused, and the PIN the server sent signs the driver in, with the session
 * kept in the core's database.
 */
@RunWith(RobolectricTestRunner::class)
class CmtCoreSignInTest {

    /**
     * There is no class rule here. The server is started and shut down by the BeforeClass and
     * AfterClass methods below.
     */
    companion object {
        private val server = MarketplaceServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.shutdown()
        }
    }

    @Test
    fun signsInWithThePinTheServerSent() {
        val account = server.talvarioSdk.addAccount("driver@example.com", "+61400000001", "Dana")
        // Runs before initialize, so the core is set up fresh with this test's configuration.
        forgetEarlierCmtCore()
        CmtCore.initialize(
            ApplicationProvider.getApplicationContext(),
            CmtCoreConfiguration(null, "1.0", "api-key", server.url(), null, CmtCertificatePinningConfig(false)),
        )
        val driver = UserIdentifier.Email("driver@example.com")
        val auth = CmtCore.authenticationManager

        // The block calls suspend functions. Its last value, the first state the core emits,
        // becomes state.
        val state = runIdlingMainLooper {
            auth.requestPin(driver)
            // runCatching turns a thrown error into a value. Including it in the message shows
            // what was thrown instead.
            val refused = runCatching { auth.login(driver, "not-the-pin") }.exceptionOrNull()
            assertTrue("wrong PIN: $refused", refused is InvalidPinError)
            // The !! fails if the server recorded no PIN for the address, for example when the PIN
            // request did not reach it.
            auth.login(driver, server.talvarioSdk.pinSentTo("driver@example.com")!!)
            auth.getState().first()
        }

        // The cast throws if the driver is not logged in. If it succeeds, it smart-casts state so
        // userId can be read below.
        state as AuthenticationState.LoggedIn
        assertEquals(account.userId, state.userId)
        assertEquals(account.shortUserId, state.shortUserId)
        // After a successful login the server no longer holds a PIN for the address.
        assertNull(server.talvarioSdk.pinSentTo("driver@example.com"))
    }
}
