package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.talvario.sdk.internal.di.DaggerSdkComponent;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.util.Sp;

/**
 * <p>Primary interface for the Sdk.
 * <p>To use, call init(context, configuration) first, then use the other APIs. init() is idempotent.
 */
public class Sdk {

	private static final String TAG = "Sdk";
	private static final Object lock = new Object();
	/**
	 * Read and written only while holding lock.
	 */
	private static boolean initialized = false;

    /**
     * Initialize the SDK. Does nothing if already initialized.
     *
     * @param context  context whose application context is used
     * @param configuration  config to use for this session
     */
    @MainThread
    public static void init(@NonNull Context context, @NonNull ServiceConfiguration configuration) {
        initInternal(context, configuration);
    }

	private static void initInternal(@NonNull Context context, @NonNull ServiceConfiguration configuration) {
		boolean firstInstall = false;
		Context sdkContext = context.getApplicationContext();

		synchronized (lock) {
			if (initialized) {
				// don't re-init
				return;
			}
			// Set before setup begins, so any later call returns early. If a step below throws,
			// the flag stays true and init() will not retry.
			initialized = true;

            // before anything else init the injector
            SdkComponentImpl.initialize(DaggerSdkComponent.factory().create(sdkContext, configuration));

			CLog.start(sdkContext);

            //customize the service configuration
            AppConfiguration.getConfiguration(context).customizeServiceConfiguration(configuration);

            CoreEnv env = new DefaultCoreEnv(sdkContext);
            RemoteActionDispatcher.get(env);

            CLog.i(TAG, "init pid=" + android.os.Process.myPid());

			//create background processing engines
			FilterEngineHolder.get(sdkContext);
			PassiveManager.getInstance(sdkContext);
			BgTripDetector.getInstance(sdkContext);
            CmtLocationManager.get(env);
            InitConfiguration.init(env);

			// Defaults to true when the key is absent, so only the first init after install sees
			// true.
			firstInstall = Sp.getPersisted(sdkContext).getBoolean("SDK_FIRST_INSTALL", true);

			if (firstInstall) {
				//store the fact that we opened the app:
				CLog.v(TAG, "SDK_FIRST_INSTALL");
				// apply() writes asynchronously. The flag is cleared before APP_INSTALLED is
				// recorded, so the event is recorded at most once per stored flag.
				env.getPersistedSp().edit().putBoolean("SDK_FIRST_INSTALL", false).apply();
				env.getEventsManager().record(DeviceEvent.APP_INSTALLED);
			}

            env.getEventsManager().record(DeviceEvent.LIBRARY_INITIALIZED);
		}

		if (firstInstall) { //make sure to call it outside synch {} block
			ServiceUtils.scheduleBackgroundJobs(TAG, sdkContext);
		}
	}

    /**
     * Special-case init for testing purposes.  Does not do normal init.
     *
     * @param TAG  log this tag so we can tell which was test vs real
     */
	protected static void initTestEnv(@NonNull final String TAG) {
		boolean wasInitialized;
		synchronized (lock) {
			wasInitialized = initialized;
			if (!initialized) {
				// After this, a later init() does nothing, so the real setup never runs in that
				// process.
				initialized = true; // don't bother doing other start-up tasks...
			}
		}
		CLog.enableVerboseLogcat(true); //lets see the logcat while development
		if (!wasInitialized) {
			CLog.i(TAG, "initTestEnv");
		}
	}

	protected static boolean isInitialized() {
		synchronized (lock) {
			return initialized;
		}
	}

	protected static void throwIfNotInitialized() {
		if (!isInitialized()) {
			throw new RuntimeException("Missing call to Sdk.init()");
		}
	}

    /**
     * Shuts down the library's logging.
     */
    @MainThread
    public static void shutdown() {
        // Only logging is reset. initialized stays true, so a later init() is still a no-op.
        CLog.reset();
    }
}
