/*
 * Tests AccountService against a local MarketplaceServer. The service is read from the app's
 * generated component. One test sets a nickname, waits for the reply, then fetches the account's
 * details and checks that both the server and the details show the nickname. The other test maps
 * JSON whose features object has no payment identifier flags, and expects both flags to default to
 * false.
 */
package au.com.mivozo.marketplace.banking.accountdetails.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model2.AccountDetails
import au.com.mivozo.marketplace.bankingcommon.data.account.mapper.mapDataToDomainAccountDetails
import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountDetailsResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.internal.GeneratedComponentManager
import java.math.BigDecimal
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.waitUntil
import testing.ServerRule

/**
 * The account details that the account screens read come from the server's
 * accounts, and a nickname set through the app is kept there.
 */
@RunWith(RobolectricTestRunner::class)
class AccountServiceTest {
    /**
     * One server is shared by the whole class, and the ClassRule runs it around all of the tests.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /** The root component's account service. */
    private fun accounts(): AccountService {
        // Reads the provider field by reflection by its exact name, so renaming that field in the
        // component breaks this lookup.
        val component = (ApplicationProvider.getApplicationContext<Context>() as GeneratedComponentManager<*>)
            .generatedComponent()
        val field = component.javaClass.getDeclaredField("accountDetailsServiceProvider").apply { isAccessible = true }
        return (field.get(component) as Provider<*>).get() as AccountService
    }

    @Test
    fun aNicknameSetInTheAppIsShownWithTheAccountsBalance() {
        // The fourth and fifth arguments are the balances; the test expects 950.25 back as the
        // available balance.
        server.bankingAccountsCards.addAccount("12345678", "Savings", "Everyday Saver", "950.25", "1000.00")
        val service = accounts()

        var saved = false
        // Subscriptions finish asynchronously, so each one sets a flag or value that waitUntil
        // polls.
        service.setAccountNickname("12345678", "Holiday fund").subscribe { saved = true }
        waitUntil { saved }
        var details: AccountDetails? = null
        service.getAccountDetails("12345678").subscribe { it -> details = it }
        waitUntil { details != null }

        // The nickname is stored on the server, not only in the app.
        assertEquals("Holiday fund", server.bankingAccountsCards.nickname("12345678"))
        assertEquals("Holiday fund", details?.summary?.nickname)
        assertEquals(BigDecimal("950.25"), details?.summary?.balances?.available)
    }

    @Test
    fun detailsWhoseFeaturesLeaveOutThePaymentIdentifierFlagsStillLoad() {
        // The features object has only supportsRedraw.
        val json = """{"data": {"type": "accountDetails", "id": "12345678", "attributes": {
            "summary": {"number": {"value": "12345678"}, "bsb": "062000", "nickname": "Holiday fund"},
            "features": {"supportsRedraw": false}}}}"""
        val response: ResponseBody<AccountDetailsResponse> =
            Gson().fromJson(json, object : TypeToken<ResponseBody<AccountDetailsResponse>>() {}.type)

        val details = mapDataToDomainAccountDetails(response)

        assertEquals("Holiday fund", details.summary.nickname)
        // Both flags come out false when they are missing.
        assertEquals(listOf(false, false), listOf(details.features.isAllowed, details.features.isRequired))
    }
}
