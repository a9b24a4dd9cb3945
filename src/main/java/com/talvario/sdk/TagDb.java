/*
 * Per-tag state lives in two tables: tags (one row per MAC) and tag_session_keys (many rows per
 * MAC). Every write to tags goes through update, which first inserts an empty row if needed. Reads
 * go through readString, readLong and readSummaries, which fall back to a given value, null or an
 * empty list when the tag has no row. A stored server response only counts while its valid flag is
 * set. This is checked by loadServerResponse, cleared by clearServerInstructions and
 * clearServerState, and kept set by recordPulledMissingChunk.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.internal.types.LogChunkDesc;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionResponse;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.util.GsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local SQLite store of what the SDK knows per tag: company id, battery level, blacklisting,
 * trip and connection counts of the last connection, the session keys, and the last connection
 * request and server response (kept as JSON, so the register-connection worker can reload them by
 * MAC). The table methods are synchronized on this instance, like VehicleDb's.
 */
public class TagDb extends SQLiteOpenHelper {
    private static final String TAG = "TagDb";
    private static final String TAGS = "tags";
    private static final String KEYS = "tag_session_keys";

    /**
     * Created on the first get call; every later caller shares it and its database connection.
     */
    private static TagDb instance;

    /**
     * The initialization check runs only while no instance exists; later calls return the existing
     * instance without it.
     */
    public synchronized static TagDb get(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            CLog.d(TAG, "get");
            instance = new TagDb(context);
        }
        return instance;
    }

    /*package*/ TagDb(Context context) {
        // A schema version above 1 would reach onUpgrade, which refuses to migrate.
        super(context, "tags.talvario.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A row made by ensureRow gets the defaults: company 0, battery -1, blacklisted_until 0,
        // zero counts, and not connected. It also has a null last_connected and no server data.
        // Because isTagBlacklisted needs blacklisted_until to be later than now, the default of 0
        // means the tag is not blacklisted.
        db.execSQL("CREATE TABLE " + TAGS + " (tag_mac_address TEXT PRIMARY KEY, company_id INTEGER DEFAULT 0,"
                + " battery_level INTEGER DEFAULT -1, blacklisted_until INTEGER DEFAULT 0,"
                + " trip_count INTEGER DEFAULT 0, tag_connection_count INTEGER DEFAULT 0,"
                + " last_connected INTEGER, connected INTEGER DEFAULT 0,"
                + " server_request TEXT, server_response TEXT, server_response_valid INTEGER DEFAULT 0)");
        // The autoincrement id records insertion order, which getTagSessionKeys uses to return
        // keys oldest first.
        db.execSQL("CREATE TABLE " + KEYS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, tag_mac_address TEXT,"
                + " key_b64 TEXT, hash_b64 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Opening a database from another schema version fails with this exception rather than
        // losing or reshaping data.
        throw new IllegalStateException("No upgrade from tag db version " + oldVersion + " to " + newVersion);
    }

    /** Makes sure the tag has a row, so the updates below have one to change. */
    private void ensureRow(SQLiteDatabase db, @NonNull String mac) {
        ContentValues values = new ContentValues();
        values.put("tag_mac_address", mac);
        // CONFLICT_IGNORE leaves an existing row as it is, so this step never overwrites stored
        // values.
        db.insertWithOnConflict(TAGS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private void update(@NonNull String mac, @NonNull ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        // Without the row, the update below would match nothing for a new MAC and silently store
        // nothing. Not synchronized itself: the public callers hold the lock.
        ensureRow(db, mac);
        db.update(TAGS, values, "tag_mac_address = ?", new String[]{mac});
    }

    @Nullable
    private String readString(@NonNull String mac, @NonNull String column) {
        try (Cursor c = getReadableDatabase().query(TAGS, new String[]{column}, "tag_mac_address = ?",
                new String[]{mac}, null, null, null)) {
            // Returns null both when the tag has no row and when the column is NULL.
            return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null;
        }
    }

    private long readLong(@NonNull String mac, @NonNull String column, long absent) {
        try (Cursor c = getReadableDatabase().query(TAGS, new String[]{column}, "tag_mac_address = ?",
                new String[]{mac}, null, null, null)) {
            // absent covers a missing row and a NULL column alike. For example, an unknown MAC
            // gives 0 for company_id.
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : absent;
        }
    }

    public synchronized short getCompanyId(@NonNull String mac) {
        // The value is written only through setCompanyId's short, so narrowing it back to short
        // loses nothing.
        return (short) readLong(mac, "company_id", 0);
    }

    public synchronized void setCompanyId(@NonNull String mac, short companyId) {
        ContentValues values = new ContentValues();
        values.put("company_id", companyId);
        update(mac, values);
    }

    public synchronized void setTagBatteryLevel(@NonNull String mac, int batteryLevel) {
        ContentValues values = new ContentValues();
        values.put("battery_level", batteryLevel);
        update(mac, values);
    }

    /** Keeps the tag out of connections for the given number of seconds from now. */
    public synchronized void blacklistTag(@NonNull String mac, long seconds) {
        CLog.i(TAG, "blacklistTag " + mac + " for " + seconds + "s");
        ContentValues values = new ContentValues();
        // Stores an absolute time: Clock.now() plus the seconds converted to milliseconds. For
        // example, 60 s adds 60000.
        values.put("blacklisted_until", Clock.now() + seconds * 1000L);
        update(mac, values);
    }

    public synchronized boolean isTagBlacklisted(@NonNull String mac) {
        // Strictly later than now, so at the exact moment of expiry the tag is no longer
        // blacklisted.
        return readLong(mac, "blacklisted_until", 0) > Clock.now();
    }

    /**
     * Stores the new key and removes keyToRemove (when given); both the primary and the secondary
     * key of a tag are kept this way.
     */
    public synchronized void saveTagSessionKeys(@NonNull String mac, @Nullable TagSessionKey sessionKey,
                                                @Nullable TagSessionKey keyToRemove) {
        SQLiteDatabase db = getWritableDatabase();
        // The deletions and the insert commit together, so a failure part way leaves the keys as
        // they were.
        db.beginTransaction();
        try {
            if (keyToRemove != null) {
                db.delete(KEYS, "tag_mac_address = ? AND key_b64 = ?", new String[]{mac, keyToRemove.key_b64});
            }
            // A key without key_b64 is not stored. keyToRemove may still be deleted above.
            if (sessionKey != null && sessionKey.key_b64 != null) {
                // Deleting an equal key first avoids duplicates. It also gives a re-saved key a
                // new id, so it becomes the newest key in the order.
                db.delete(KEYS, "tag_mac_address = ? AND key_b64 = ?", new String[]{mac, sessionKey.key_b64});
                ContentValues values = new ContentValues();
                values.put("tag_mac_address", mac);
                values.put("key_b64", sessionKey.key_b64);
                values.put("hash_b64", sessionKey.hash_b64);
                db.insert(KEYS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The tag's stored session keys, oldest first. */
    @NonNull
    public synchronized List<TagSessionKey> getTagSessionKeys(@NonNull String mac) {
        List<TagSessionKey> keys = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(KEYS, new String[]{"key_b64", "hash_b64"}, "tag_mac_address = ?",
                new String[]{mac}, null, null, "id")) {
            while (c.moveToNext()) {
                keys.add(new TagSessionKey(c.getString(0), c.getString(1)));
            }
        }
        return keys;
    }

    /** Records a connection: the tag becomes the connected one, with its counts and the time. */
    public synchronized void recordTagConnection(@NonNull TagStatus status, long now) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cleared = new ContentValues();
        cleared.put("connected", 0);
        // Clearing the flag on every row first means only this tag's row is left with connected =
        // 1.
        db.update(TAGS, cleared, null, null);
        ContentValues values = new ContentValues();
        values.put("trip_count", status.getTripCount());
        values.put("tag_connection_count", status.getCountConnections());
        values.put("last_connected", now);
        values.put("connected", 1);
        update(status.getTagMacAddress(), values);
    }

    public synchronized void clearConnectedTags() {
        ContentValues cleared = new ContentValues();
        cleared.put("connected", 0);
        getWritableDatabase().update(TAGS, cleared, null, null);
    }

    @Nullable
    public synchronized TagSummary getConnectedTagSummary() {
        // Should several rows be flagged, the one with the lowest MAC in sort order is returned.
        List<TagSummary> list = readSummaries("connected = 1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    @Nullable
    public synchronized TagSummary getTagSummary(@NonNull String mac) {
        List<TagSummary> list = readSummaries("tag_mac_address = ?", new String[]{mac});
        return list.isEmpty() ? null : list.get(0);
    }

    @NonNull
    public synchronized List<TagSummary> getTagSummaryList() {
        return readSummaries(null, null);
    }

    /**
     * Rows are sorted by MAC. A tag whose battery level was never set reports -1, and one never
     * connected has a null lastConnected.
     */
    private List<TagSummary> readSummaries(@Nullable String where, @Nullable String[] args) {
        List<TagSummary> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TAGS,
                new String[]{"tag_mac_address", "trip_count", "tag_connection_count", "battery_level", "last_connected"},
                where, args, null, null, "tag_mac_address")) {
            while (c.moveToNext()) {
                TagSummary summary = new TagSummary();
                summary.tagMacAddress = c.getString(0);
                summary.tripCount = c.getInt(1);
                summary.tagConnectionCount = c.getInt(2);
                summary.batteryLevel = c.getInt(3);
                summary.lastConnected = c.isNull(4) ? null : new Date(c.getLong(4));
                list.add(summary);
            }
        }
        return list;
    }

    /** Keeps the request so the register-connection worker can reload it by MAC. */
    public synchronized void saveServerRequest(@NonNull TagConnectionRequest request) {
        ContentValues values = new ContentValues();
        // Serialized with Gson; the row is chosen by the request's own tagMacAddress.
        values.put("server_request", GsonHelper.getGson().toJson(request));
        update(request.tagMacAddress, values);
    }

    @Nullable
    public synchronized TagConnectionRequest loadServerRequest(@NonNull String mac) {
        String json = readString(mac, "server_request");
        return json == null ? null : GsonHelper.getGson().fromJson(json, TagConnectionRequest.class);
    }

    public synchronized void saveServerResponse(@NonNull String mac, boolean valid,
                                                @Nullable TagConnectionResponse response) {
        ContentValues values = new ContentValues();
        // A null response is stored as SQL NULL, so loading it gives null even when it is flagged
        // as valid.
        values.put("server_response", response == null ? null : GsonHelper.getGson().toJson(response));
        values.put("server_response_valid", valid ? 1 : 0);
        update(mac, values);
    }

    /** The last valid server response for the tag, or null. */
    @Nullable
    public synchronized TagConnectionResponse loadServerResponse(@NonNull String mac) {
        // Checking the flag first means a response cleared by clearServerInstructions is not
        // returned, even though its JSON is still stored.
        if (readLong(mac, "server_response_valid", 0) == 0) {
            return null;
        }
        String json = readString(mac, "server_response");
        return json == null ? null : GsonHelper.getGson().fromJson(json, TagConnectionResponse.class);
    }

    /** The server's instructions have been carried out: the stored response no longer counts. */
    public synchronized void clearServerInstructions(@NonNull String mac) {
        ContentValues values = new ContentValues();
        values.put("server_response_valid", 0);
        update(mac, values);
    }

    /** Drops both the stored request and response of the tag. */
    public synchronized void clearServerState(@NonNull String mac) {
        ContentValues values = new ContentValues();
        values.putNull("server_request");
        values.putNull("server_response");
        values.put("server_response_valid", 0);
        update(mac, values);
    }

    /** A missing chunk has been pulled: it leaves the stored response's list of missing chunks. */
    public synchronized void recordPulledMissingChunk(@NonNull String mac, @NonNull LogChunkDesc chunk) {
        TagConnectionResponse response = loadServerResponse(mac);
        if (response == null || response.missingLogChunks == null) {
            return;
        }
        // Works on a copy. remove drops only the first element equal to chunk by
        // LogChunkDesc.equals; if none matches, nothing is written.
        List<LogChunkDesc> missing = new ArrayList<>(response.missingLogChunks);
        if (!missing.remove(chunk)) {
            return;
        }
        // Builds a response that keeps every other field and has the shortened missing list.
        TagConnectionResponse updated = new TagConnectionResponse(response.desiredFirmwareVersion,
                response.desiredFirmwareImage, response.desiredFirmwareCrc, response.desiredFirmwareCmac,
                response.desiredFirmwareDeliberateAbortCount, missing, response.instructions,
                response.sessionKey, response.sessionKeyHash, response.desiredApuFirmware, response.tagStatus);
        // Saved as valid: loadServerResponse returned it above only because the flag was already
        // set.
        saveServerResponse(mac, true, updated);
    }

    public synchronized void clearAllTags() {
        // Empties both tables; the database file and the shared instance stay usable.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TAGS, null, null);
        db.delete(KEYS, null, null);
    }
}
