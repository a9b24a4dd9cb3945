/*
 * Keeps a few device settings in shared preferences and asks Syncher to send device settings when
 * they change. The settings are the display language, whether the phone has a gyroscope, the push
 * token and three notification switches. Every sync request passes through
 * scheduleDeviceSettingsSync, which does nothing while the model is not authenticated. Syncs are
 * triggered on bus registration when the language changed, on authentication while the gyroscope
 * flag is not yet stored, and by the setters.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.squareup.otto.Subscribe;
import java.util.List;

public class DeviceSettingsManager extends AbstractManager {
	DeviceSettingsManager(Model model) {
		super(model);
	}

	/**
	 * Without authentication the request is dropped, not deferred, so a notification setter called
	 * before login stores its value but syncs nothing.
	 */
	private void scheduleDeviceSettingsSync() {
		if (!model.isAuthenticated()) {
			CLog.i("DeviceSettingsManager", "schedule: NOAUTH");
			return;
		}
		Syncher.get(model.getContext()).sendDeviceSettings(new SyncCallback() {

			@Override
			public void finished(boolean needsReschedule) {
				// The result is only logged; needsReschedule causes no retry here.
				CLog.i("DeviceSettingsManager", "schedule: finished needsReschedule=" + needsReschedule);
			}
		});
	}
	
	private void updateLocaleIfChanged() {
		String currLocale = StringUtils.getLanguage();
		boolean schedule = false;
		SharedPreferences sp = Sp.get();
		// A missing key means no sync has been recorded yet, so one is forced even when the
		// language is unchanged.
		if (!sp.contains("DISPLAY_LOCALE") || !sp.contains("update_device_settings_scheduled")) {
			schedule = true;
		}
		// Comparing against an empty default makes a first run count as a change too.
		String prevLocale = sp.getString("DISPLAY_LOCALE", "");
		if (!currLocale.equals(prevLocale)) {
			CLog.i("DeviceSettingsManager", "User changed language=" + currLocale);
			schedule = true;
		}
		if (schedule) {
			scheduleDeviceSettingsSync();
			SharedPreferences.Editor edit = Sp.get(model.getContext()).edit();
			// The language and flag are written after the request is made, so later calls with the
			// same language skip the sync.
			edit.putString("DISPLAY_LOCALE", StringUtils.getLanguage());
			edit.putBoolean("update_device_settings_scheduled", true);
			edit.apply();
		}
	}

	@Override
	void registerBus() {
		super.registerBus();
		// The locale check runs only for an authenticated model, after the base registration.
		if (!model.isAuthenticated()) {
			return;
		}
		updateLocaleIfChanged();
	}

	/**
	 * @return true if there is a gyroscope on this phone
	 */
	public boolean hasGyro() {
		SharedPreferences sp = Sp.get();
		// The sensor lookup runs once; the stored flag answers every later call.
		if (sp.contains("pref_has_gyroscope")) {
			return sp.getBoolean("pref_has_gyroscope", DeviceSettingsConstants.PREF_HAS_GYROSCOPE_DEFAULT);
		}

		SensorManager sensorManager = (SensorManager)model.getContext().getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> gyroList = sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
		boolean b = gyroList != null && gyroList.size() > 0;
		CLog.v("DeviceSettingsManager", "hasGyro=" + b);

		Sp.putSharedPreference("pref_has_gyroscope", b, "DeviceSettingsManager");

		return b;
	}

	@Subscribe
	public void onAuthStateChange(AuthStateChange s) {
		CLog.v("DeviceSettingsManager", "onAuthStateChange " + s);
		switch (s) {
			case AUTHENTICATED:
				SharedPreferences sp = Sp.get();
				String key = "pref_has_gyroscope";
				// The gyroscope flag doubles as a first-authentication marker: once it is stored,
				// later AUTHENTICATED events sync nothing. Other states are ignored.
				if (!sp.contains(key)) {
					hasGyro(); // trigger check & store
					scheduleDeviceSettingsSync();
				}
				break;
		}
	}
	
	public void setFirebaseId(String id) {
		// Unlike the notification setters, the token is neither stored nor synced before
		// authentication.
		if (!model.isAuthenticated()) {
			CLog.w("DeviceSettingsManager", "setFirebaseId: NOAUTH");
			return;
		}
		if (Sp.putSharedPreference("push_token_local", id,
				"DeviceSettingsManager")) {
			CLog.i("DeviceSettingsManager", "setFirebaseId " + StringUtils.getShortenedString(id));
			scheduleDeviceSettingsSync();
		}
	}

	public void setNotifyOnNewBadge(boolean v) {
		CLog.v("DeviceSettingsManager", "setNotifyOnNewResults v=" + v);
		if (Sp.putSharedPreference("pref_push_new_badge", v,
				"DeviceSettingsManager")) {
			scheduleDeviceSettingsSync();
		}
	}

	public void setNotifyOnNewFriendRequests(boolean v) {
		CLog.v("DeviceSettingsManager", "setNotifyOnNewFriendRequests v=" + v);
		if (Sp.putSharedPreference("pref_push_friend_requests", v,
				"DeviceSettingsManager")) {
			scheduleDeviceSettingsSync();
		}
	}

	public void setNotifyOnNewResults(boolean v) {
		CLog.v("DeviceSettingsManager", "setNotifyOnNewResults v=" + v);
		if (Sp.putSharedPreference("pref_push_new_results", v,
				"DeviceSettingsManager")) {
			scheduleDeviceSettingsSync();
		}
	}

	/**
	 * All three switches default to true until a setter stores a value.
	 */
	public boolean isNotifyOnNewBadge() {
		return Sp.get().getBoolean("pref_push_new_badge", true);
	}
	
	public boolean isNotifyOnNewFriendRequests() {
		return Sp.get().getBoolean("pref_push_friend_requests", true);
	}

	public boolean isNotifyOnNewResults() {
		return Sp.get().getBoolean("pref_push_new_results", true);
	}

}
