/*
 * Base for blocking binder requests. newParcel prepares a Parcel headed by the interface token,
 * and transact sends it with flags 0, waits, and rethrows any exception recorded in the reply.
 */
package galvelia;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {
	private final IBinder binder;
	private final String descriptor;

	protected final Parcel newParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(descriptor);
		return parcel;
	}

	protected final void transact(int code, Parcel parcel) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			binder.transact(code, parcel, reply, 0);
			reply.readException();
		} finally {
			// Both Parcels are recycled even when transact or readException throws, so a caller
			// must not touch parcel after this returns.
			parcel.recycle();
			reply.recycle();
		}
	}

	protected ServiceProxy(IBinder binder, String descriptor) {
		this.binder = binder;
		// The interface token is always the tap-and-pay service, whatever descriptor is passed.
		this.descriptor = "com.google.android.gms.tapandpay.internal.IGalveLiaService";
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}
}
