package au.com.mivozo.marketplace.base.data.identity

import app.account.repository.UserAccountService
import app.auth8.IsEmailInUseUseCase
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided

/**
 * The registration rule: registration asks whether an e-mail already has an account; the server's plain 404
 * (no account) must read as "not in use" so registration moves on, instead of failing.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationServiceTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)

        @BeforeClass
        @JvmStatic
        fun addCustomer() {
            server.authOnboarding.addUser("noah", "Blue-Harbour-3", "Noah", "Kim", "noah@example.com", "1990-06-01")
        }
    }

    private fun isInUse(email: String): Boolean {
        var answer: Boolean? = null
        IsEmailInUseUseCase(rootProvided<UserAccountService>("userAccountServiceProvider"))
            .isEmailInUse(email).subscribe({ answer = it }, { throw AssertionError("the check failed", it) })
        return awaitValue("the e-mail check", seconds = 10) { answer }
    }

    @Test
    fun anEmailIsInUseOnlyWhenACustomerHasIt() {
        assertEquals(true, isInUse("Noah@example.com"))
        assertEquals(false, isInUse("someone.new@example.com"))
    }
}
