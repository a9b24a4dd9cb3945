/*
 * Interface for events that can be logged as JSON entries. An implementer supplies only a log key
 * and inherits toJsonEntryEvent, which serializes the implementer's own fields with the shared
 * Gson and pairs them with that key. The event-name strings are defined twice: as interface
 * constants and again on a companion holder reached through the companion field.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.clog.JsonEntryEvent;
import com.talvario.sdk.util.GsonHelper;

public interface EventSource {

    String DRIVE_START = "cmt_drive_start";
    String DRIVE_STOP = "cmt_drive_stop";
    String TAG_CONNECTED = "tag_connected";
    String TAG_CONNECTION_ATTEMPTED = "tag_connection_attempted";
    String TAG_DISCONNECTED = "tag_disconnected";
    String TAG_DISCOVERED = "tag_discovered";

    /**
     * Returns a JsonEntryEvent that identifies the calling object and contains its parameters.
     *
     * @return a JsonEntryEvent with this event's parameters captured in JSON format.
     */
    default JsonEntryEvent toJsonEntryEvent() {
        // toJsonTree(this) reflects over the runtime class, so the JSON holds the implementer's
        // fields. getAsJsonObject throws if the resulting tree is not a JSON object.
        return new JsonEntryEvent(getDeviceLogKey(), GsonHelper.getGson().toJsonTree(this).getAsJsonObject());
    }

    String getDeviceLogKey();

    Companion companion = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();

        public static final String DRIVE_START = "cmt_drive_start";
        public static final String DRIVE_STOP = "cmt_drive_stop";
        public static final String TAG_DISCOVERED = "tag_discovered";
        public static final String TAG_CONNECTED = "tag_connected";
        public static final String TAG_CONNECTION_ATTEMPTED = "tag_connection_attempted";
        public static final String TAG_DISCONNECTED = "tag_disconnected";

        private Companion() {
        }
    }
}
