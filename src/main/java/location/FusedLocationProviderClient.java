/*
 * Client-side entry point for fused location calls. Most request methods wrap a call object into a
 * request tagged with a numeric code and hand it to the inherited doRead, doWrite or
 * registerListener, while removal by callback goes through unregisterListener. The static API
 * descriptor ties ClientBuilder and CLIENT_KEY together, so the base class can build the
 * BaseActivity5 client that these calls run against. Callback updates go through a listener holder
 * bound to a Looper, while PendingIntent updates are plain writes.
 */
package location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.g;
import com.google.android.gms.location.LocationRequest;

import in.Task;

public final class FusedLocationProviderClient extends wl.ApiClient implements um.LocationProviderClient {
	static final wl.ApiDescriptor.ClientKey CLIENT_KEY = new wl.ApiDescriptor.ClientKey<>();
	public static final wl.ApiDescriptor API;

	static {
		location.ClientBuilder clientBuilder = new location.ClientBuilder();
		API = new wl.ApiDescriptor<>("LocationServices.API", clientBuilder, CLIENT_KEY);
	}

	/**
	 * The same ListenerTaskHolder is passed to PolicyType and to the request builder. Its executor
	 * is BaseActivity5::removeListenerUpdates, so it is the piece that later removes these
	 * updates.
	 */
	private final Task requestLocationUpdatesTask(LocationRequest locationRequest, com.google.android.gms.common.api.internal.d_2 listenerHolder) {
		location.ListenerTaskHolder taskHolder = new location.ListenerTaskHolder(this, listenerHolder, BaseActivity5::removeListenerUpdates);
		location.PolicyType registration = new location.PolicyType(taskHolder, locationRequest);
		return registerListener(g.a().b(registration).d(taskHolder).e(listenerHolder).c(2436).a());
	}

	@Override
	public final Task<Void> requestLocationUpdatesIntent(LocationRequest locationRequest, PendingIntent pendingIntent) {
		return doWrite(com.google.android.gms.common.api.internal.h_2.a().b(new BaseActivity4(pendingIntent, locationRequest)).e(2417).a());
	}

	@Override
	public final Task<Void> removeLocationUpdatesIntent(PendingIntent pendingIntent) {
		return doWrite(com.google.android.gms.common.api.internal.h_2.a().b(new location.AddPayeeBinding(pendingIntent)).e(2418).a());
	}

	@Override
	public final Task<Location> getLastLocation() {
		return doRead(com.google.android.gms.common.api.internal.h_2.a().b(location.Lazy.INSTANCE).e(2414).a());
	}

	@Override
	public final Task<Void> removeLocationUpdatesCallback(um.LocationUpdateCallback callback) {
		return unregisterListener(com.google.android.gms.common.api.internal.e.b(callback, um.LocationUpdateCallback.class.getSimpleName()), 2418).j(Runnable::run, location.BaseBinding.INSTANCE);
	}

	@Override
	public final Task<Void> requestLocationUpdatesCallback(LocationRequest locationRequest, um.LocationUpdateCallback callback, @Nullable Looper looper) {
		// Without an explicit looper, the calling thread's looper is used; a thread that has no
		// Looper gets null and fails the check below.
		if (looper == null) {
			looper = Looper.myLooper();
			yl.Checks.checkNotNull(looper, "invalid null looper");
		}
		return requestLocationUpdatesTask(locationRequest, com.google.android.gms.common.api.internal.e.a(callback, looper, um.LocationUpdateCallback.class.getSimpleName()));
	}

	public FusedLocationProviderClient(Context context) {
		super(context, API, wl.ApiDescriptor.ApiOptions.NO_OPTIONS, wl.ApiClient.Settings.DEFAULT_SETTINGS);
	}
}
