/*
 * Sends sign-in and revoke-access requests to the ISignInService binder. Both write the callbacks
 * first and then the options through km.d_2, and they send codes 102 and 103 respectively.
 */
package signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInServiceClient extends km.a_2 {
	SignInServiceClient(IBinder binder) {
		super(binder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
	}

	public final void signIn(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException {
		Parcel parcel = h();
		km.d_2.d(parcel, callbacks);
		km.d_2.c(parcel, options);
		l(102, parcel);
	}

	public final void revokeAccess(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException {
		Parcel parcel = h();
		km.d_2.d(parcel, callbacks);
		km.d_2.c(parcel, options);
		l(103, parcel);
	}
}
