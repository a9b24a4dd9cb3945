/*
 * Rebuilds a SignInConfiguration from a Parcel written as tagged fields. Field 2 gives the account
 * name and field 5 gives the GoogleSignInOptions; any other field id goes to zl.b_2.C.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

public final class SignInConfigurationCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = zl.b_2.D(parcel);
		String accountName = null;
		GoogleSignInOptions options = null;
		while (parcel.dataPosition() < end) {
			int header = zl.b_2.u(parcel);
			int fieldId = zl.b_2.m(header);
			if (fieldId != 2) {
				if (fieldId != 5) {
					zl.b_2.C(parcel, header);
					continue;
				}
				options = zl.b_2.e(parcel, header, GoogleSignInOptions.CREATOR);
				continue;
			}
			accountName = zl.b_2.f(parcel, header);
		}
		// A field that never appeared stays null and is passed to SignInConfiguration as null.
		zl.b_2.l(parcel, end);
		return new SignInConfiguration(accountName, options);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SignInConfiguration[size];
	}
}
