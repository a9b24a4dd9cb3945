/*
 * Base for managers built on a shared Model: it keeps the application context and guards calls
 * with main-thread and bus-registration checks that throw. It toggles event-bus registration
 * through a flag, so repeated calls are no-ops, stores objects as JSON strings in
 * SharedPreferences via the model's Gson, and delivers callbacks on the main thread.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.BusNotRegisteredException;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.NotMainThreadException;
import com.talvario.sdk.util.Sp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.lang.reflect.Type;

public abstract class AbstractManager {
	boolean registered = false;

	final Model model;
	final Context context;

	public AbstractManager(Model model) {
		this.model = model;
		this.context = model.getContext().getApplicationContext();
	}

	void checkBusRegistered() {
		if(!registered) {
			CLog.w("AbstractManager", "checkBusRegistered");
			throw new BusNotRegisteredException();
		}
	}
	void checkMainThread() {
		if(Looper.myLooper()!=Looper.getMainLooper()) {
			CLog.w("AbstractManager", "checkMainThread");
			throw new NotMainThreadException();
		}
	}

	/**
	 * The thread check runs first, so an off-main-thread call fails with NotMainThreadException
	 * even when the bus is also unregistered.
	 */
	void checkPreconditions() {
		checkMainThread();
		checkBusRegistered();
	}

	void registerBus() {
		if(!registered) {
			CLog.v("AbstractManager", "registering bus");
			BusProvider.getInstance().register(this);
			registered = true;
		}
	}
	void unregisterBus() {
		if(registered) {
			CLog.v("AbstractManager", "unregistering bus");
			BusProvider.getInstance().unregister(this);
			registered = false;
		}
	}

	public <T> T loadFromJson(String tag, String key, Type type) {
		SharedPreferences sp = Sp.get();
		return loadFromJson(tag, sp, key, type);
	}

	public void saveToJson(String tag, String key, Object o, Type type) {
		SharedPreferences sp = Sp.get();
		SharedPreferences.Editor editor = sp.edit();
		saveToJson(tag, editor, key, o, type);
		editor.apply();
		CLog.v(tag, "put k=" + key);
	}

	/**
	 * Returns null both for a missing key and for unparseable JSON; a JsonSyntaxException also
	 * removes the stored value, so the next load sees no value instead of failing again.
	 */
	public <T> T loadFromJson(String tag, SharedPreferences Sp, String key, Type type) {
		String json = Sp.getString(key, null);
		if (json==null) {
			CLog.v(tag, "loadFromJson: no value");
			return null;
		}

		Gson gson = model.getGson();
		T v;
		try {
			v = gson.fromJson(json, type);
		} catch(JsonSyntaxException e) {
			CLog.e(tag, "Could not parse "+key);
			SharedPreferences.Editor editor = Sp.edit();
			editor.remove(key);
			editor.apply();

			CLog.v(tag, "loadFromJson: json error");
			return null;
		}
		CLog.v(tag, "loadFromJson "+key);
		return v;
	}

	<T> void postToMainThread(final Callback<T> cb, final T data) {
		if (cb == null)
			return;
		// On the main thread the callback runs synchronously before this returns; otherwise it is
		// queued on the model's main Handler.
		if (Looper.myLooper() == Looper.getMainLooper())
			cb.post(data);
		else
			getModel().getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					cb.post(data);
				}
			});
	}

	/**
	 * Only stages the value on the given editor; the caller must apply or commit it.
	 */
	public void saveToJson(String tag, SharedPreferences.Editor editor, String key, Object o, Type type) {
		Gson gson = model.getGson();
		String json = gson.toJson(o, type);
		editor.putString(key, json);
		CLog.v(tag, "put k="+key);
	}

	public Model getModel() {
		return model;
	}
}
