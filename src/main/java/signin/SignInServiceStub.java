/*
 * Handles sign-out and default-account clearing. Each request first throws a SecurityException
 * carrying the calling UID when dm.n_2.a returns false for the caller.
 */
package signin;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInServiceStub extends BaseWebViewActivity {
	private final Context context;

	private final void enforceGooglePlayCaller() {
		if (!dm.n_2.a(context, Binder.getCallingUid())) {
			throw new SecurityException("Calling UID " + Binder.getCallingUid() + " is not Google Play services.");
		}
	}

	@Override
	public final void signOut() {
		enforceGooglePlayCaller();
		ActivationChecklistTaskBinding client = ActivationChecklistTaskBinding.getInstance(context);
		GoogleSignInAccount account = client.getSavedAccount();
		GoogleSignInOptions fallback = GoogleSignInOptions.l;
		// With a saved account, the saved options are used and J is called. Without one,
		// GoogleSignInOptions.l goes to the client and K is called instead.
		GoogleSignInOptions options = account != null ? client.getSavedOptions() : fallback;
		com.google.android.gms.auth.api.signin.b_2 b_ = com.google.android.gms.auth.api.signin.a_2.a(context, options);
		if (account != null) {
			b_.J();
		} else {
			b_.K();
		}
	}

	@Override
	public final void clearDefaultAccount() {
		enforceGooglePlayCaller();
		AppConfig.getInstance(context).clear();
	}

	public SignInServiceStub(Context context) {
		this.context = context;
	}
}
