/*
 * Queues named remote actions and runs them one at a time on a single background worker thread.
 * The shared instance comes from get, and its constructor registers five handlers keyed by action
 * name. processAction queues only actions whose name has a handler, and it starts the worker on
 * first use. The worker takes actions in arrival order and calls the matching handler's
 * onRemoteAction on its own thread. It logs any RuntimeException and goes on, and it stops when
 * interrupted while waiting.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.MessageUUID;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
* This class is supposed to process push notification messages on the background thread.
*/
class RemoteActionDispatcher {

    private static final String TAG = "RemoteActionDispatcher";
    public static final String RECORD_NOTIFICATION_RECEIVED_EVENT = "record_notification_received_event";
    public static final String FETCH_CONFIG_COMMAND =  "fetch_config";
    public static final String CRASH_APP_COMMAND = "crash_app";
    public static final String SEND_UPDATE_DEVICE_SETTINGS = "send_update_device_settings";
    public static final String PUSH_MESSAGE_REQUEST_LOCATION = "REQUEST_LOCATION";

    private Thread processThread = null;
    /**
     * Holds accepted actions between processAction and the worker thread; it is created without a
     * capacity, so put does not wait for space in practice.
     */
    private final LinkedBlockingQueue<RemoteAction> actionQueue = new LinkedBlockingQueue<>();
    private final CoreEnv env;
    /**
     * Maps an action name to its handler; processAction checks it before queueing, and the worker
     * looks the handler up again by the same name.
     */
    private final HashMap<String, MainThreadDispatcher> handlers = new HashMap<>();

    private static Object lock = new Object();
    private static RemoteActionDispatcher instance;

    @VisibleForTesting
    RemoteActionDispatcher(@NonNull CoreEnv env) {
        this.env = env;
        registerDefaultHandlers();
    }

    /**
     * Returns the one shared instance and creates it on the first call; the env passed on later
     * calls is only null-checked and otherwise ignored.
     */
    protected static RemoteActionDispatcher get(final @NonNull CoreEnv env) {
        synchronized (lock) {
            if (env == null) {
                throw new IllegalArgumentException("Context should not be null");
            }
            if (instance == null) {
                instance = new RemoteActionDispatcher(env);
            }
            return instance;
        }
    }

    /**
     * Add incoming message to the process queue.
     */
    protected boolean processAction(RemoteAction action) {
        // The worker is started before the name check, so even a rejected action brings the thread
        // up on first use.
        startProcessThread();

        try {
            // Only names with a registered handler are queued; any other name returns false
            // without queueing, e.g. an action named "unknown" is dropped here.
            if (handlers.containsKey(action.getName())) {
                actionQueue.put(action);
                return true;
            }
        } catch (InterruptedException e) {
            //object is not added to the queue - return false
        }
        return false;
    }

    /**
     * Synchronized so that concurrent first calls create and start at most one worker; once set,
     * processThread is not cleared here.
     */
    private synchronized void startProcessThread() {
        if (processThread == null) {
            processThread = new Thread("RemoteActionDispatcher") {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // Blocks until an action is available; actions run in the order they
                            // were queued, one at a time.
                            RemoteAction action = actionQueue.take();
                            CLog.i(TAG, "Started executing push notification action: " + action.getName());
                            handlers.get(action.getName()).onRemoteAction(action);
                        } catch (InterruptedException e) {
                            // Interruption while waiting in take ends the loop and with it the
                            // worker.
                            CLog.d(TAG, "ProcessThread was interrupted");
                            break;
                        } catch (RuntimeException e) {
                            // A failing handler is only logged; the loop goes on with the next
                            // queued action.
                            CLog.w(TAG, "Push notification action failed: " + e);
                        }
                    }
                }
            };
            processThread.start();
        }
    }

    /**
     * Registering a name that already has a handler replaces it; returning this lets registrations
     * be chained.
     */
    RemoteActionDispatcher registerHandler(@NonNull String command, MainThreadDispatcher handler) {
        handlers.put(command, handler);
        return this;
    }

    /**
     * Asks Syncher to send device settings and only logs the outcome reported to the callback;
     * nothing is returned to the caller.
     */
    void sendDeviceSettings2() {

            Syncher.get(env.getContext()).sendDeviceSettings(new SyncCallback() {
                @Override
                void finished(boolean failed) {
                    CLog.i(TAG, "Finished sending device settings: " + !failed);

                    if (!failed) {
                        CLog.i(TAG, "Succeeded in sending device settings");
                    } else {
                        CLog.w(TAG, "Failed to send device settings");
                    }
                }
            });
    }

    //This method contains default registration
    private void registerDefaultHandlers() {
        // Every handler below is invoked on the worker thread by the loop in startProcessThread.
        registerHandler(FETCH_CONFIG_COMMAND, new MainThreadDispatcher() {
            @Override
            public void onRemoteAction(RemoteAction action) {
                AppConfiguration.refreshConfig(env.getContext());
            }
        });
        registerHandler(CRASH_APP_COMMAND, new MainThreadDispatcher() {
            @Override
            public void onRemoteAction(RemoteAction action) {
                // The exception is thrown from the posted runnable, not from the worker. Thrown on
                // the worker, it would only be caught and logged.
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        CLog.i(TAG, "Executed force crash");
                        throw new RuntimeException("Forced crash");
                    }
                });
            }
        });
        registerHandler(SEND_UPDATE_DEVICE_SETTINGS, new MainThreadDispatcher() {
            @Override
            public void onRemoteAction(RemoteAction action) {
                sendDeviceSettings2();
            }
        });
        registerHandler(PUSH_MESSAGE_REQUEST_LOCATION, new MainThreadDispatcher() {
            @Override
            public void onRemoteAction(RemoteAction action) {
                // The value under "request_location" is passed on as the mac argument without
                // checks.
                final String mac = action.getArguments().get("request_location");
                // Missing or unparsable values fall back to the defaults of frequency 10 and
                // duration 180.
                final int freq = parseIntOrDefault(action.getArguments(), "frequency", 10);
                final int duration = parseIntOrDefault(action.getArguments(), "duration", 180);
                CLog.i(TAG, "PUSH_MESSAGE_REQUEST_LOCATION"
                        + " mac=" + mac + " frequency=" + freq
                        + " duration=" + duration);
                LiveTracker.get(env).onPushMessage(freq, duration, mac);
            }

            // Returns the parsed value when the key is present and holds a valid integer. A
            // present key with a null value also yields the default, because
            // Integer.parseInt(null) throws NumberFormatException. For example, "frequency" = "5x"
            // logs a warning and gives 10.
            int parseIntOrDefault(Map<String, String> map, String key, int defaultValue) {
                if (map.containsKey(key)) {
                    try {
                        return Integer.parseInt(map.get(key));
                    } catch (NumberFormatException e) {
                        CLog.w(TAG, "Failed to parse " + key);
                    }
                }
                return defaultValue;
            }
        });
        registerHandler(RECORD_NOTIFICATION_RECEIVED_EVENT, new MainThreadDispatcher() {
            @Override
            public void onRemoteAction(RemoteAction action) {
                recordNotificationReceived(action);
            }
        });
    }

    /**
     * Builds a MessageUUID from the action arguments, the configured device ID and the current
     * user ID. A null result is only logged, so no event is recorded. Otherwise a
     * PUSH_NOTIFICATION_RECEIVED device event goes to the events manager.
     */
    void recordNotificationReceived(RemoteAction action) {
        MessageUUID messageUUID = MessageUUID.newInstance(action.getArguments(),
                env.getConfiguration().getDeviceID(),
                env.getUserManager().getUserID());

        if (messageUUID == null) {
            CLog.v(TAG, "null messageUUID for user " + env.getUserManager().getUserID());
        } else {
            env.getEventsManager().record(messageUUID.createDeviceEventTuple(DeviceEvent.PUSH_NOTIFICATION_RECEIVED));
        }
    }

    @NonNull
    public final Context getContext() {
        return env.getContext();
    }
}
