/*
 * Exposes the wallet operations of dn.b_2 as calls that each build one request and pass it to the
 * inherited u, v or w. Six of the eight methods wrap their arguments in a galvelia action object,
 * tag it with a number through e, and give it to u. b, j and q discard the returned Task. d and i
 * both key their listener by the same string, "galveLiaDataChangedListener".
 */
package galvelia;

import android.app.Activity;
import android.content.Context;

import in.Task;

public final class GalveLiaClient extends wl.e implements dn.b_2 {
	@Override
	public final void b(Activity activity, int requestCode) {
		// When accept runs, ActivityAction casts its target to BaseActivity and sends transaction
		// 29 through GalveLiaServiceClient.requestDeviceInfo, with requestCode inside an
		// AddPayeeContract.
		u(com.google.android.gms.common.api.internal.h_2.a().b(new ActivityAction(activity, requestCode)).e(2112).a());
	}

	@Override
	public final Task<Void> d(dn.a_2.a_3 listener) {
		return xl.o_2.c(w(com.google.android.gms.common.api.internal.e.b(listener, "galveLiaDataChangedListener"), 2152));
	}

	@Override
	public final Task<gn.d_2> g(int environment, String accountName) {
		return u(com.google.android.gms.common.api.internal.h_2.a().b(new LoadingDialogBuilder(this, environment, accountName)).e(2102).a());
	}

	@Override
	public final Task<String> getActiveWalletId() {
		return u(com.google.android.gms.common.api.internal.h_2.a().b(new ActiveWalletIdCall(this)).e(2103).a());
	}

	@Override
	public final Task<String> getStableHardwareId() {
		return u(com.google.android.gms.common.api.internal.h_2.a().b(new LoadingIndicator(this)).e(2109).a());
	}

	@Override
	public final Task<Void> i(dn.a_2.a_3 listener) {
		com.google.android.gms.common.api.internal.d_2 listenerHolder = D(listener, "galveLiaDataChangedListener");
		// The holder from D is both passed to e and wrapped in BaseActivity5, so both parts of
		// this request refer to one listener holder.
		return v(com.google.android.gms.common.api.internal.g.a().e(listenerHolder).b(new BaseActivity5(listenerHolder)).d(Unit.INSTANCE).c(2155).a());
	}

	@Override
	public final void j(Activity activity, String cardData, int network, String tokenizationProvider, int galveLiaTokenProvider, int cardFormfactor) {
		u(com.google.android.gms.common.api.internal.h_2.a().b(new BaseReceiptActivity(network, cardData, tokenizationProvider, galveLiaTokenProvider, activity, cardFormfactor)).e(2101).a());
	}

	@Override
	public final void q(Activity activity, gn.b_2 paymentData, int requestCode) {
		u(com.google.android.gms.common.api.internal.h_2.a().b(new BaseActivity3(paymentData, activity, requestCode)).e(2106).a());
	}

	public GalveLiaClient(Context context) {
		super(context, dn.a_2.c, wl.a_2.d_2.L, wl.e.a_2.c);
	}
}
