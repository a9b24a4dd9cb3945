/*
 * Declares every result the tap-and-pay service can send back to this app, with one method for
 * each callback transaction code. GalveLiaCallbacksStub reads each incoming Parcel and calls
 * exactly one of these methods. An implementation goes along with each GalveLiaServiceClient
 * request, and since those requests return nothing, any answer has to come back through these
 * methods.
 */
package galvelia;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.RetrieveInAppPaymentCredentialResponse;

import en.o0_2;
import en.q0_2;
import en.t0_2;
import en.v0_2;
import en.x0_2;

/**
 * These methods are called from GalveLiaCallbacksStub, one per transaction code. Every method
 * except onNoArgEvent receives the call's Status first. A parcelable, String or array argument may
 * arrive as null.
 */
public interface GalveLiaCallbacks extends IInterface {
	void onCardInfo(Status status, en.c_2 cardInfo) throws RemoteException;
	/**
	 * Transaction 9. Like the other Status-only methods, it carries nothing beyond the Status, so
	 * success or failure can only be read from that Status.
	 */
	void onCardDeleted(Status status) throws RemoteException;
	void onSetupResult(Status status) throws RemoteException;
	/**
	 * Transaction 13. onFlagResultK, onFlagResultX and onFlagResultJ use 21, 11 and 49, and all
	 * four read the boolean right after the Status.
	 */
	void onFlagResultD1(Status status, boolean flag) throws RemoteException;
	/**
	 * Transaction 43. onCardSuffix, onProvisionCode, onTokenRef and onTokenRefreshed have the same
	 * Status-plus-String shape on 19, 18, 23 and 24.
	 */
	void onDisplayName(Status status, String displayName) throws RemoteException;
	void onCredentialResultF0(Status status, gn.a_2 credential) throws RemoteException;
	void onAccountStatus(Status status, en.f0_2 accountStatus) throws RemoteException;
	void onWalletDetails(Status status, en.k0_2 walletDetails) throws RemoteException;
	void onCredentialResponse(Status status, RetrieveInAppPaymentCredentialResponse credentialResponse) throws RemoteException;
	void onFlagResultK(Status status, boolean flag) throws RemoteException;
	void onStatusL0(Status status) throws RemoteException;
	void onBundleResult(Status status, Bundle data) throws RemoteException;
	void onPayloadResult(Status status, hn.a_2 payload) throws RemoteException;
	void onTokenListResult(Status status, q0_2 tokenList) throws RemoteException;
	void onStatusO1(Status status) throws RemoteException;
	/**
	 * Transaction 52. The array is built with Parcel.createByteArray, so a null array written by
	 * the sender arrives here as null, not as an empty array.
	 */
	void onBytesResult(Status status, byte[] data) throws RemoteException;
	void onRecordStatus(Status status, en.q_2 result) throws RemoteException;
	void onTokenRef(Status status, String tokenRef) throws RemoteException;
	void onStatusT(Status status) throws RemoteException;
	void onTokenRefreshed(Status status, String token) throws RemoteException;
	void onStatusU(Status status) throws RemoteException;
	void onItemResult(Status status, en.i0_2 item) throws RemoteException;
	void onFlagResultX(Status status, boolean flag) throws RemoteException;
	void onStatusX0(Status status) throws RemoteException;
	void onRecordResult(Status status, x0_2 result) throws RemoteException;
	void onStatusA1(Status status) throws RemoteException;
	void onStatusB1(Status status) throws RemoteException;
	void onPaymentCardResult(Status status, gn.d_2 response) throws RemoteException;
	void onRequestResult(Status status, en.m0_2 result) throws RemoteException;
	void onRemoteResult(Status status, fn.a_2 remoteItem) throws RemoteException;
	void onStatusI1(Status status) throws RemoteException;
	void onProvisionResult(Status status, t0_2 result) throws RemoteException;
	void onFlagResultJ(Status status, boolean flag) throws RemoteException;
	void onFirstPartyResult(Status status, com.google.android.gms.tapandpay.firstparty.c_2 result) throws RemoteException;
	void onCardDetails(Status status, en.e cardDetails) throws RemoteException;
	void onStatusO0(Status status) throws RemoteException;
	void onCardSuffix(Status status, String suffix) throws RemoteException;
	void onProvisionCode(Status status, String code) throws RemoteException;
	void onRecordListResult(Status status, v0_2 records) throws RemoteException;
	void onStatusW0(Status status) throws RemoteException;
	void onStatusX(Status status) throws RemoteException;
	void onObjectResult(Status status, o0_2 result) throws RemoteException;
	/**
	 * Transaction 50, read with createTypedArray and gn.c_2.CREATOR, so a null array and an empty
	 * array stay distinct.
	 */
	void onArrayResult(Status status, gn.c_2[] cards) throws RemoteException;
	/**
	 * Transaction 10 carries no arguments, so the stub reads nothing from the Parcel before
	 * calling this.
	 */
	void onNoArgEvent() throws RemoteException;
}
