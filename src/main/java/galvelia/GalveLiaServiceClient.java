/*
 * Sends requests to the tap-and-pay service over a binder. Each method starts a Parcel with
 * newParcel, writes its arguments in a fixed order, and writes the callbacks object last through
 * LoginScreenScaffold.writeStrongInterface. It then calls transact with its own code. The methods
 * return nothing, so any result has to come back through the callbacks object.
 */
package galvelia;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GalveLiaServiceClient extends ServiceProxy {
	GalveLiaServiceClient(IBinder binder) {
		super(binder, "com.google.android.gms.tapandpay.internal.IGalveLiaService");
	}

	public final void checkPaymentStatus(GalveLiaCallbacks callbacks) throws RemoteException {
		Parcel parcel = newParcel();
		LoginScreenScaffold.writeStrongInterface(parcel, callbacks);
		transact(21, parcel);
	}

	public final void requestSetup(GalveLiaCallbacks callbacks) throws RemoteException {
		Parcel parcel = newParcel();
		LoginScreenScaffold.writeStrongInterface(parcel, callbacks);
		transact(30, parcel);
	}

	/**
	 * The int comes before the String in the Parcel, and the receiver has to read them in this
	 * same order.
	 */
	public final void writeTokenData(int type, String token, GalveLiaCallbacks callbacks) throws RemoteException {
		Parcel parcel = newParcel();
		parcel.writeInt(type);
		parcel.writeString(token);
		LoginScreenScaffold.writeStrongInterface(parcel, callbacks);
		transact(22, parcel);
	}

	public final void requestWithPayload(gn.b_2 payload, GalveLiaCallbacks callbacks) throws RemoteException {
		Parcel parcel = newParcel();
		LoginScreenScaffold.writeTypedObject(parcel, payload);
		LoginScreenScaffold.writeStrongInterface(parcel, callbacks);
		transact(28, parcel);
	}

	public final void requestWalletState(GalveLiaCallbacks callbacks) throws RemoteException {
		Parcel parcel = newParcel();
		LoginScreenScaffold.writeStrongInterface(parcel, callbacks);
		transact(10, parcel);
	}

	/**
	 * The layout is int, String, String, int, then callbacks. cardId and token are both Strings,
	 * so swapping them would still compile.
	 */
	public final void requestCardUpdate(int type, String cardId, String token, int flags, GalveLiaCallbacks callbacks) throws RemoteException {
		Parcel parcel = newParcel();
		parcel.writeInt(type);
		parcel.writeString(cardId);
		parcel.writeString(token);
		parcel.writeInt(flags);
		LoginScreenScaffold.writeStrongInterface(parcel, callbacks);
		transact(23, parcel);
	}

	/**
	 * ActivityAction.accept calls this with an AddPayeeContract as the callbacks object.
	 */
	public final void requestDeviceInfo(GalveLiaCallbacks callbacks) throws RemoteException {
		Parcel parcel = newParcel();
		LoginScreenScaffold.writeStrongInterface(parcel, callbacks);
		transact(29, parcel);
	}
}
