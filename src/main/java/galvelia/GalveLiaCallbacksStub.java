/*
 * Unpacks callback transactions that arrive on the IGalveLiaServiceCallbacks descriptor and turns
 * each into one typed call on the GalveLiaCallbacks methods that subclasses implement.
 * dispatchTransaction switches on the transaction code and reads the arguments from the Parcel in
 * the order the sender wrote them. It calls LoginScreenScaffold.enforceNoDataAvail on the data and
 * only then calls the matching method. A code without a case returns false, and no case writes
 * anything to the reply Parcel.
 */
package galvelia;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.RetrieveInAppPaymentCredentialResponse;

import en.o0_2;
import en.q0_2;
import en.t0_2;
import en.v0_2;
import en.x0_2;

/**
 * This receives callback transactions on the IGalveLiaServiceCallbacks descriptor and forwards
 * each one to the matching GalveLiaCallbacks method. Subclasses supply the methods.
 */
public abstract class GalveLiaCallbacksStub extends BinderStub implements GalveLiaCallbacks {
	public GalveLiaCallbacksStub() {
		// This descriptor is different from the IGalveLiaService string that ServiceProxy writes,
		// because this side receives callbacks instead of sending requests.
		super("com.google.android.gms.tapandpay.internal.IGalveLiaServiceCallbacks");
	}

	/**
	 * Returns true once a known code's arguments are read and its callback has returned; reply and
	 * flags are never used. If a callback throws, the exception leaves this method before the
	 * return.
	 */
	@Override
	protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Codes 7, 16, 26, 32 to 34, 36 and 37 have no case, and neither does any code below 2 or
		// above 53, so all of them fall through to return false.
		switch (code) {
			// Status-only callback. The same read-check-call pattern repeats for codes 5, 6, 9,
			// 12, 14, 22, 25, 29, 38, 40, 44 and 45, each with its own target method.
			case 2:
				{
					// Every case reads the Status before any payload, because Parcel reads are
					// sequential and a swapped order would misread both values.
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					// The check runs after all arguments are read and before the callback, so the
					// callback runs only after the check has returned.
					LoginScreenScaffold.enforceNoDataAvail(data);
					onSetupResult(status);
					return true;
				}
			case 3:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					Bundle bundle = (Bundle) LoginScreenScaffold.readTypedObject(data, Bundle.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onBundleResult(status, bundle);
					return true;
				}
			// Typed-object case: the payload's own CREATOR is passed, so the cast matches what
			// that creator builds. Codes 3, 8, 15, 17, 20, 27, 28, 30, 31, 35, 39, 41, 42, 46, 47,
			// 48, 51 and 53 repeat this shape with other types.
			case 4:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					o0_2 objectResult = (o0_2) LoginScreenScaffold.readTypedObject(data, o0_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onObjectResult(status, objectResult);
					return true;
				}
			case 5:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusW0(status);
					return true;
				}
			case 6:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusL0(status);
					return true;
				}
			case 8:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					en.i0_2 item = (en.i0_2) LoginScreenScaffold.readTypedObject(data, en.i0_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onItemResult(status, item);
					return true;
				}
			case 9:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onCardDeleted(status);
					return true;
				}
			// Code 10 reads no Status and skips the data check, so any bytes the sender put in the
			// Parcel are left unread.
			case 10:
				onNoArgEvent();
				return true;
			// Flag callback: the boolean is read with LoginScreenScaffold.readBoolean right after
			// the Status. Codes 13, 21 and 49 use the same layout but call different methods.
			case 11:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					boolean flag = LoginScreenScaffold.readBoolean(data);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onFlagResultX(status, flag);
					return true;
				}
			case 12:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusO0(status);
					return true;
				}
			case 13:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					boolean flag = LoginScreenScaffold.readBoolean(data);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onFlagResultD1(status, flag);
					return true;
				}
			case 14:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusO1(status);
					return true;
				}
			case 15:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					en.k0_2 details = (en.k0_2) LoginScreenScaffold.readTypedObject(data, en.k0_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onWalletDetails(status, details);
					return true;
				}
			case 17:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					RetrieveInAppPaymentCredentialResponse response = (RetrieveInAppPaymentCredentialResponse) LoginScreenScaffold.readTypedObject(data, RetrieveInAppPaymentCredentialResponse.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onCredentialResponse(status, response);
					return true;
				}
			// Codes 18, 19, 23, 24 and 43 share the Status-plus-String layout and differ only in
			// the method they call, so swapping two case labels would send results to the wrong
			// callback without any error.
			case 18:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					// Parcel.readString returns null when the sender wrote a null String, so the
					// callback can receive null here.
					String value = data.readString();
					LoginScreenScaffold.enforceNoDataAvail(data);
					onProvisionCode(status, value);
					return true;
				}
			case 19:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					String value = data.readString();
					LoginScreenScaffold.enforceNoDataAvail(data);
					onCardSuffix(status, value);
					return true;
				}
			case 20:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					gn.d_2 tokenStatus = (gn.d_2) LoginScreenScaffold.readTypedObject(data, gn.d_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onPaymentCardResult(status, tokenStatus);
					return true;
				}
			case 21:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					boolean flag = LoginScreenScaffold.readBoolean(data);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onFlagResultK(status, flag);
					return true;
				}
			case 22:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusB1(status);
					return true;
				}
			// CallbackAdapter defines an onTokenRef(Status, String) override that hands both
			// values to xl.o_2.d with its task source.
			case 23:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					String value = data.readString();
					LoginScreenScaffold.enforceNoDataAvail(data);
					onTokenRef(status, value);
					return true;
				}
			case 24:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					String value = data.readString();
					LoginScreenScaffold.enforceNoDataAvail(data);
					onTokenRefreshed(status, value);
					return true;
				}
			case 25:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusT(status);
					return true;
				}
			case 27:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					en.e cardDetails = (en.e) LoginScreenScaffold.readTypedObject(data, en.e.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onCardDetails(status, cardDetails);
					return true;
				}
			case 28:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					x0_2 record = (x0_2) LoginScreenScaffold.readTypedObject(data, x0_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onRecordResult(status, record);
					return true;
				}
			// This incoming callback code 29 calls onStatusX0. It is a separate numbering from the
			// outgoing transaction 29 that GalveLiaServiceClient.requestDeviceInfo sends on the
			// service binder.
			case 29:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusX0(status);
					return true;
				}
			case 30:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					q0_2 list = (q0_2) LoginScreenScaffold.readTypedObject(data, q0_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onTokenListResult(status, list);
					return true;
				}
			case 31:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					en.m0_2 result = (en.m0_2) LoginScreenScaffold.readTypedObject(data, en.m0_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onRequestResult(status, result);
					return true;
				}
			// The labels jump from 31 to 35 and from 35 to 38, so adding a callback code in a gap
			// needs both a new case here and a new interface method.
			case 35:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					en.c_2 cardInfo = (en.c_2) LoginScreenScaffold.readTypedObject(data, en.c_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onCardInfo(status, cardInfo);
					return true;
				}
			case 38:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusU(status);
					return true;
				}
			case 39:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					t0_2 provision = (t0_2) LoginScreenScaffold.readTypedObject(data, t0_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onProvisionResult(status, provision);
					return true;
				}
			case 40:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusX(status);
					return true;
				}
			case 41:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					en.q_2 recordResult = (en.q_2) LoginScreenScaffold.readTypedObject(data, en.q_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onRecordStatus(status, recordResult);
					return true;
				}
			case 42:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					fn.a_2 items = (fn.a_2) LoginScreenScaffold.readTypedObject(data, fn.a_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onRemoteResult(status, items);
					return true;
				}
			case 43:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					String value = data.readString();
					LoginScreenScaffold.enforceNoDataAvail(data);
					onDisplayName(status, value);
					return true;
				}
			case 44:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusA1(status);
					return true;
				}
			case 45:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onStatusI1(status);
					return true;
				}
			case 46:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					v0_2 records = (v0_2) LoginScreenScaffold.readTypedObject(data, v0_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onRecordListResult(status, records);
					return true;
				}
			case 47:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					hn.a_2 payload = (hn.a_2) LoginScreenScaffold.readTypedObject(data, hn.a_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onPayloadResult(status, payload);
					return true;
				}
			case 48:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					com.google.android.gms.tapandpay.firstparty.c_2 firstParty = (com.google.android.gms.tapandpay.firstparty.c_2) LoginScreenScaffold.readTypedObject(data,
							com.google.android.gms.tapandpay.firstparty.c_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onFirstPartyResult(status, firstParty);
					return true;
				}
			case 49:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					boolean flag = LoginScreenScaffold.readBoolean(data);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onFlagResultJ(status, flag);
					return true;
				}
			// Parcel.createTypedArray reads a length and then builds each element with
			// gn.c_2.CREATOR; a negative length yields null.
			case 50:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					gn.c_2[] cards = data.createTypedArray(gn.c_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onArrayResult(status, cards);
					return true;
				}
			case 51:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					en.f0_2 accountStatus = (en.f0_2) LoginScreenScaffold.readTypedObject(data, en.f0_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onAccountStatus(status, accountStatus);
					return true;
				}
			// Parcel.createByteArray reads a length-prefixed array: a null array arrives as null
			// and an empty one as a zero-length array.
			case 52:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					byte[] bytes = data.createByteArray();
					LoginScreenScaffold.enforceNoDataAvail(data);
					onBytesResult(status, bytes);
					return true;
				}
			// Code 53, the highest one handled, passes a gn.a_2 read after the Status to
			// onCredentialResultF0.
			case 53:
				{
					Status status = (Status) LoginScreenScaffold.readTypedObject(data, Status.CREATOR);
					gn.a_2 credential = (gn.a_2) LoginScreenScaffold.readTypedObject(data, gn.a_2.CREATOR);
					LoginScreenScaffold.enforceNoDataAvail(data);
					onCredentialResultF0(status, credential);
					return true;
				}
		}
		// Reached for every unhandled code; the stub reads nothing from data and calls no callback
		// for these.
		return false;
	}
}
