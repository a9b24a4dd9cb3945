// Stand-in for the app's Tap and Pay client (galvelia.GalveLiaClient, built on Google's
// play-services-tapandpay SDK, which the package registry does not serve). This host has no
// Google Pay wallet until a test opens one (openWallet): until then the wallet look-ups fail with
// the SDK's status codes (15002 no active wallet, 15003 token not found) and the provisioning
// calls start nothing. An open wallet holds no token until a card is pushed to it (pushToWallet),
// which adds the token as active and tells the registered data-changed callbacks, or push
// provisioned (startPushProvisioning), which issues the card a token of its own and answers the
// activity as the wallet's screen does. The wallet is the device's, so all clients share it.
package galvelia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tapandpay.issuer.TokenizeRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GalveLiaClient(@Suppress("UNUSED_PARAMETER") context: Context) {
    private val callbacks = mutableListOf<GalveLiaClientFactory.GalveLiaCallback>()

    val activeWalletId: Task<String>
        get() = wallet?.let { Tasks.forResult(it.walletId) } ?: Tasks.forException(ApiException(Status(NO_ACTIVE_WALLET)))

    val stableHardwareId: Task<String>
        get() = wallet?.let { Tasks.forResult(it.stableHardwareId) } ?: Tasks.forException(ApiException(Status(NO_ACTIVE_WALLET)))

    fun getTokenStatus(tokenServiceProvider: Int, issuerTokenId: String): Task<TokenStatus> =
        wallet?.tokens?.get(issuerTokenId)?.let { Tasks.forResult(TokenStatus(it, false)) }
            ?: Tasks.forException(ApiException(Status(TOKEN_NOT_FOUND)))

    fun addCallback(callback: GalveLiaClientFactory.GalveLiaCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: GalveLiaClientFactory.GalveLiaCallback) {
        callbacks.remove(callback)
    }

    /**
     * Manual provisioning of a card the bank already tokenized: with no wallet nothing starts;
     * an open wallet takes the token as active.
     */
    fun pushToWallet(
        activity: Activity,
        cardTokenId: String,
        issuerServiceProvider: Int,
        displayName: String,
        cardNetwork: Int,
        requestCode: Int,
    ) {
        val open = wallet ?: return
        open.tokens[cardTokenId] = TOKEN_STATE_ACTIVE
        callbacks.toList().forEach { it.onDataChanged() }
    }

    /**
     * Push provisioning of a new card: with no wallet nothing starts; an open wallet issues the
     * card a token, holds it as active, and then answers the activity's result for requestCode
     * (RESULT_OK with the token's id under TapAndPay.EXTRA_ISSUER_TOKEN_ID) before telling the
     * data-changed callbacks.
     */
    fun startPushProvisioning(activity: Activity, request: TokenizeRequest, requestCode: Int) {
        val open = wallet ?: return
        val issuerTokenId = "${open.walletId}-${request.lastDigits}-${open.tokens.size + 1}"
        open.tokens[issuerTokenId] = TOKEN_STATE_ACTIVE
        val result = Intent().putExtra(EXTRA_ISSUER_TOKEN_ID, issuerTokenId)
        Handler(Looper.getMainLooper()).post {
            // The wallet's screen answers through the framework's activity result; with no wallet
            // app here, its result goes to the activity's (protected) onActivityResult directly.
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, Activity.RESULT_OK, result)
            callbacks.toList().forEach { it.onDataChanged() }
        }
    }

    /** The wallet's identity-verification prompt for the given request: no wallet here, so nothing starts. */
    fun showMessage(activity: Activity, requestCode: Int) = Unit

    /** The device's wallet: its id, the device's stable hardware id and its tokens' states by issuer token id. */
    private class Wallet(val walletId: String, val stableHardwareId: String) {
        val tokens = mutableMapOf<String, Int>()
    }

    companion object {
        @Volatile
        private var wallet: Wallet? = null

        /** Gives the device an active, empty wallet (a test's call; the host has none). */
        @JvmStatic
        fun openWallet(walletId: String, stableHardwareId: String) {
            wallet = Wallet(walletId, stableHardwareId)
        }

        /** Takes the wallet away again, as on a host without Google Pay. */
        @JvmStatic
        fun closeWallet() {
            wallet = null
        }

        /** TapAndPay.EXTRA_ISSUER_TOKEN_ID: the result's token id. */
        private const val EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id"

        /** TapAndPay.TOKEN_STATE_ACTIVE. */
        private const val TOKEN_STATE_ACTIVE = 5

        /** TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET. */
        private const val NO_ACTIVE_WALLET = 15002

        /** TapAndPayStatusCodes.TAP_AND_PAY_TOKEN_NOT_FOUND. */
        private const val TOKEN_NOT_FOUND = 15003
    }
}
