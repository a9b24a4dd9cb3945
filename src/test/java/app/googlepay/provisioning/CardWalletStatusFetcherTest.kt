/*
 * The tests run against a local marketplace server and take the provisioning service from the root
 * component, and a wallet is closed after each test. statusOf subscribes to
 * CardWalletStatusFetcher for one token and waits for either its status or its error. The first
 * test provisions a card and checks that the server stored the same token. It sees the status fail
 * until the client pushes that token to the wallet, and then reads PROVISIONED. The second test
 * provisions with no open wallet and expects a NoActiveWalletFailure, with no token recorded on
 * the server.
 */
package app.googlepay.provisioning

import android.app.Activity
import app.googlepay.model.CardProvisioningStatus
import app.wallet.provisioning.CardWalletProvisioningService
import errors.GooglePayProvisioningException
import galvelia.GalveLiaClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.awaitValue
import testing.rootProvided
import ud.NoActiveWalletFailure

/**
 * A card is in the device's Google Pay wallet only once the bank's provisioning details,
 * fetched through the root component's GooglePayModule service, have been pushed to the wallet.
 */
@RunWith(RobolectricTestRunner::class)
class CardWalletStatusFetcherTest {
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    /**
     * Looked up by provider name in the root component, so the fetcher and provisioner use the
     * app's own wiring.
     */
    private val wallet = rootProvided<CardWalletProvisioningService>("cardWalletProvisioningServiceProvider")

    /**
     * Closing the wallet after each test means a test that opens none, such as the second, starts
     * with no active wallet.
     */
    @After
    fun takeTheWalletAway() = GalveLiaClient.closeWallet()

    /** The card's wallet status, or the failure the fetcher reports. */
    private fun statusOf(tokenReferenceId: String): Any {
        // Set to the status on success or to the Throwable on error, so one value carries either
        // outcome for awaitValue.
        var outcome: Any? = null
        CardWalletStatusFetcher(wallet).fetchCardWalletStatuses(listOf(tokenReferenceId))
            .subscribe({ outcome = it.status }, { outcome = it })
        return awaitValue("the wallet status") { outcome }
    }

    @Test
    fun aProvisionedCardIsInTheWalletOnlyAfterItIsPushedThere() {
        server.appShellDi.addWalletCard("card-4601", "Visa", "Everyday Debit", "4601")
        GalveLiaClient.openWallet("wallet-46", "hardware-46")
        var provisioned: app.card.CardWalletProvisioningDetails2? = null
        GooglePayCardProvisioner(wallet).provisionCard("card-4601", "Manual", "Pixel of Jess")
            .subscribe({ provisioned = it }, { throw AssertionError(it) })
        val details = awaitValue("the provisioning details") { provisioned }
        val token = details.tokenReferenceId!!
        assertEquals(token, server.appShellDi.tokenReference("card-4601", "wallet-46"))
        // Before the push the fetcher delivers a GooglePayProvisioningException, not a status.
        assertTrue(statusOf(token) is GooglePayProvisioningException)

        rootProvided<GalveLiaClient>("galveLiaClientProvider").pushToWallet(
            Robolectric.buildActivity(Activity::class.java).get(), token, 4, details.cardDisplay.name, 3, 0)

        assertEquals(CardProvisioningStatus.PROVISIONED, statusOf(token))
    }

    @Test
    fun withoutAWalletTheBankIsNotAsked() {
        server.appShellDi.addWalletCard("card-4602", "Visa", "Everyday Debit", "4602")
        var failure: Throwable? = null
        GooglePayCardProvisioner(wallet).provisionCard("card-4602", "Manual", null).subscribe({}, { failure = it })

        assertTrue(awaitValue("the failure") { failure } is NoActiveWalletFailure)
        // No token is stored for this card under the wallet id the other test used.
        assertNull(server.appShellDi.tokenReference("card-4602", "wallet-46"))
    }
}
