// Stand-in for the app's Tap and Pay client (galvelia.GalveLiaClient, built on Google's
// play-services-tapandpay SDK, which the package registry does not serve). This host has no
// Google Pay wallet: the wallet look-ups fail with the SDK's status codes (15002 no active
// wallet, 15003 token not found), the push-provisioning and verification calls start nothing,
// and registered data-changed callbacks are kept but never fire.
package galvelia

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tapandpay.issuer.TokenizeRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GalveLiaClient(@Suppress("UNUSED_PARAMETER") context: Context) {
    private val callbacks = mutableListOf<GalveLiaClientFactory.GalveLiaCallback>()

    val activeWalletId: Task<String>
        get() = Tasks.forException(ApiException(Status(NO_ACTIVE_WALLET)))

    val stableHardwareId: Task<String>
        get() = Tasks.forException(ApiException(Status(NO_ACTIVE_WALLET)))

    fun getTokenStatus(tokenServiceProvider: Int, issuerTokenId: String): Task<TokenStatus> =
        Tasks.forException(ApiException(Status(TOKEN_NOT_FOUND)))

    fun addCallback(callback: GalveLiaClientFactory.GalveLiaCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: GalveLiaClientFactory.GalveLiaCallback) {
        callbacks.remove(callback)
    }

    /** Manual provisioning of a card the bank already tokenized: no wallet here, so nothing starts. */
    fun pushToWallet(
        activity: Activity,
        cardTokenId: String,
        issuerServiceProvider: Int,
        displayName: String,
        cardNetwork: Int,
        requestCode: Int,
    ) = Unit

    /** Push provisioning of a new card: no wallet here, so nothing starts. */
    fun startPushProvisioning(activity: Activity, request: TokenizeRequest, requestCode: Int) = Unit

    /** The wallet's identity-verification prompt for the given request: no wallet here, so nothing starts. */
    fun showMessage(activity: Activity, requestCode: Int) = Unit

    private companion object {
        /** TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET. */
        const val NO_ACTIVE_WALLET = 15002

        /** TapAndPayStatusCodes.TAP_AND_PAY_TOKEN_NOT_FOUND. */
        const val TOKEN_NOT_FOUND = 15003
    }
}
