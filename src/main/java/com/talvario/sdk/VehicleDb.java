/*
 * Caches vehicles in a local SQLite table and sends vehicle and tag requests to the app server
 * through a PassThruRequester. Reads query the table under the instance lock and map each row
 * through readVehicle. Writes go through setVehicles, which merges a server list into the table.
 * getVehicles and putVehicle feed their responses into setVehicles before passing them on, while
 * the other requests only forward results. Dates are stored as epoch millis, with 0 standing for
 * null.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import app.holders.ChannelHolders;

import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.internal.types.SetVehicleTagResponse;
import com.talvario.sdk.types.AppServerResponseObserver;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleLocations;
import com.talvario.sdk.types.VehicleType;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.GsonHelper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import com.talvario.sdk.util.ConcurrentUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VehicleDb extends SQLiteOpenHelper {
    /**
     * A single string holds all twenty column names joined by commas, which the query builder
     * copies into the select list as is. readVehicle reads by position, so this order must match
     * onCreate's columns and indices 0 to 19.
     */
    private static final String[] vehicleColumns = {
            "short_vehicle_id,vehicle_id,registration,vin,make,model,nickname,power_ratio," +
                    "vehicle_type,allow_all_drivers,primary_driver_short_user_id,icon_id," +
                    "policy_number,group_id,tag_mac_address,tag_link_date,tag_is_active," +
                    "effective_date,expiration_date,start_recording_date"
    };

    private static final String[] shortIdColumns = {"short_vehicle_id"};
    private static final String[] tagMacColumns = {"tag_mac_address"};

    private static VehicleDb instance;

    private final PassThruRequester passThruRequester;

    // Returns the shared instance, creating it on first use
    public synchronized static VehicleDb get(Context context) {
        if (instance == null) {
            // This check runs only when the instance is first built; later calls return the
            // existing instance without checking and ignore the context argument.
            Sdk.throwIfNotInitialized();
            CLog.d("VehicleDb", "get");
            instance = new VehicleDb(context, PassThruRequester.get(context));
        }
        return instance;
    }

    /*package*/ VehicleDb(Context context, PassThruRequester passThruRequester) {
        // Version 1 is passed to SQLiteOpenHelper, which runs onCreate on first open and onUpgrade
        // only when the stored version is older; the database itself opens lazily in getDb.
        super(context, "vehicles.talvario.db", null, 1);
        this.passThruRequester = passThruRequester;
        CLog.d("VehicleDb", "init");
    }

    /**
     * Runs the same query as getCachedVehicles but emits the list once and completes. It holds the
     * instance lock so it cannot interleave with setVehicles, and it closes the cursor before
     * emitting.
     */
    synchronized /*package*/ void emitVehicles(@NonNull ObservableEmitter<List<Vehicle>> emitter) {
        List<Vehicle> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDb().query("vehicles", vehicleColumns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                result.add(readVehicle(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Logs each cached row with its index, or one line when the table is empty.
     */
    public void dump() {
        List<Vehicle> vehicles = getCachedVehicles();
        int i = 0;
        for (Vehicle v : vehicles) {
            CLog.i("VehicleDb", i + " " + v);
            i++;
        }
        if (vehicles.size() == 0) {
            CLog.i("VehicleDb", "Database is empty");
        }
    }

    public synchronized List<Vehicle> getCachedVehicles() {
        List<Vehicle> vehicles = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDb().query("vehicles", vehicleColumns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                vehicles.add(readVehicle(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return vehicles;
    }

    /**
     * Returns a new mutable list, which setVehicles shrinks as it matches incoming vehicles.
     */
    public synchronized List<Long> getShortVehicleIds() {
        Cursor cursor = null;
        try {
            cursor = getDb().query("vehicles", shortIdColumns, null, null, null, null, null);
            List<Long> shortIds = new ArrayList<Long>();
            while (cursor.moveToNext()) {
                shortIds.add(cursor.getLong(0));
            }
            return shortIds;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized List<String> getTagMacAddresses() {
        Cursor cursor = null;
        try {
            // Rows without a linked tag are skipped, so the list holds no nulls.
            cursor = getDb().query("vehicles", tagMacColumns, "tag_mac_address is not null", null,
                    null, null, null);
            List<String> addresses = new ArrayList<String>();
            while (cursor.moveToNext()) {
                addresses.add(cursor.getString(0));
            }
            return addresses;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized Vehicle getVehicle(long shortVehicleId) {
        Cursor cursor = null;
        try {
            // short_vehicle_id is the primary key, so at most one row matches; null is returned
            // when none does.
            cursor = getDb().query("vehicles", vehicleColumns, "short_vehicle_id=?",
                    new String[]{"" + shortVehicleId}, null, null, null, "1");
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                return readVehicle(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void linkVehicleToTag(@NonNull final SetVehicleTagRequest request,
                                 @NonNull Observer<SetVehicleTagResponse> observer) {
        // Uses a Gson that serializes nulls, so null request fields are sent as explicit JSON
        // nulls rather than omitted. The wrapper only logs the outcome before forwarding, and the
        // table is not changed.
        passThruRequester.post("/mobile/v3/set_vehicle_tag_v2",
                GsonHelper.getBuilder().serializeNulls().create(),
                request,
                SetVehicleTagRequest.class,
                null,
                null,
                SetVehicleTagResponse.class,
                new AppServerResponseObserver<SetVehicleTagResponse>(observer) {
                    @Override
                    public void onNext(final SetVehicleTagResponse results) {
                        CLog.i("VehicleDb", "Tag linking SUCCESS: " + request);
                        super.onNext(results);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CLog.i("VehicleDb", "Tag linking FAILED: " + request + " " + e);
                        super.onError(e);
                    }
                },
                null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CLog.d("VehicleDb", "Creating database");
        // Column order must stay in step with vehicleColumns and the positions used in
        // readVehicle.
        db.execSQL(
                "CREATE TABLE vehicles(" +
                        "short_vehicle_id INTEGER not null primary key," +
                        "vehicle_id TEXT," +
                        "registration TEXT," +
                        "vin TEXT," +
                        "make TEXT," +
                        "model TEXT," +
                        "nickname TEXT," +
                        "power_ratio REAL," +
                        "vehicle_type INTEGER," +
                        "allow_all_drivers INTEGER," +
                        "primary_driver_short_user_id INTEGER," +
                        "icon_id INTEGER," +
                        "policy_number TEXT," +
                        "group_id TEXT," +
                        "tag_mac_address TEXT," +
                        "tag_link_date INTEGER," +
                        "tag_is_active INTEGER," +
                        "effective_date INTEGER," +
                        "expiration_date INTEGER," +
                        "start_recording_date INTEGER" +
                        ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Branches on the target version only. Reaching version 1 drops the table, losing every
        // cached row, and recreates it empty; any other target throws SQLiteException and fails
        // the open.
        switch (newVersion) {
            case 1:
                CLog.i("VehicleDb", "Upgrading database");
                CLog.i("VehicleDb", "Upgrading database by dropping tables and recreating.");
                db.execSQL("DROP TABLE IF EXISTS vehicles");
                onCreate(db);
                break;
            default:
                CLog.w("VehicleDb", "someone updated the sqlite db version without updating OpenHelper");
                throw new SQLiteException("someone updated the sqlite db version without updating OpenHelper");
        }
    }

    /**
     * Defaults to reset false, a full sync in which rows absent from the list are deleted.
     */
    protected synchronized void setVehicles(List<Vehicle> vehicles) {
        setVehicles(vehicles, false);
    }

    /**
     * Merges the list row by row: unchanged rows are skipped, new ids are inserted and changed
     * ones are updated. With reset false, stored ids missing from the list are deleted afterwards,
     * and a null or empty list clears the table. With reset true, nothing is deleted, e.g. stored
     * 1, 2, 3 and incoming 2, 4 keeps 1 and 3, whereas reset false deletes them.
     */
    public synchronized void setVehicles(List<Vehicle> vehicles, boolean reset) {
        if (vehicles != null && vehicles.size() != 0) {
            // build list of vehicles to remove
            List<Long> shortIds = getShortVehicleIds();
            for (Vehicle v : vehicles) {
                // Ids still in shortIds after the loop are stored rows that the incoming list did
                // not mention.
                shortIds.remove(v.shortVehicleId);
                Vehicle oldVehicle = getVehicle(v.shortVehicleId);
                // Comparing with the stored row avoids a write when nothing changed; by the equals
                // contract a null oldVehicle never matches, so new ids reach the insert branch.
                if (!v.equals(oldVehicle)) {
                    ContentValues values = new ContentValues();
                    // Booleans are stored as 1 or 0, dates as epoch millis with null as 0, and the
                    // type as its code, mirroring how readVehicle decodes them.
                    values.put("vehicle_id", v.vehicleId);
                    values.put("registration", v.registration);
                    values.put("vin", v.vin);
                    values.put("make", v.make);
                    values.put("model", v.model);
                    values.put("nickname", v.nickname);
                    values.put("power_ratio", v.powerRatio);
                    values.put("vehicle_type", VehicleType.getVehicleTypeCode(v.vehicleType));
                    values.put("allow_all_drivers", v.allowAllDrivers ? 1 : 0);
                    values.put("primary_driver_short_user_id", v.primaryDriverShortUserId);
                    values.put("icon_id", v.iconId);
                    values.put("policy_number", v.policyNumber);
                    values.put("group_id", v.groupId);
                    values.put("tag_mac_address", v.tagMacAddress);
                    values.put("tag_link_date", toEpochMillis(v.tagLinkDate));
                    values.put("tag_is_active", v.tagIsActive ? 1 : 0);
                    values.put("effective_date", toEpochMillis(v.effectiveDate));
                    values.put("expiration_date", toEpochMillis(v.expirationDate));
                    values.put("start_recording_date", toEpochMillis(v.startRecordingDate));
                    // Only an insert sets short_vehicle_id; an update uses it as the key in its
                    // where clause.
                    if (oldVehicle == null) {
                        values.put("short_vehicle_id", v.shortVehicleId);
                        getDb().insert("vehicles", null, values);
                    } else {
                        getDb().update("vehicles", values, "short_vehicle_id = ?",
                                new String[]{v.shortVehicleId + ""});
                    }
                } else {
                    CLog.v("VehicleDb", "unchanged " + v);
                }
            }
            if (!reset) {
                for (long shortId : shortIds) {
                    getDb().delete("vehicles", "short_vehicle_id = ?", new String[]{shortId + ""});
                }

            }
        } else if (!reset) {
            // nothing returned, erase all vehicles
            clearVehicles();
        }
    }

    /**
     * Each subscription runs a fresh query on the ChannelHolders channel and delivers the list on
     * the ConcurrentUtils scheduler, keeping the query off the caller's thread.
     */
    public void getCachedVehicles(@NonNull Observer<List<Vehicle>> observer) {
        Observable.create(new ObservableOnSubscribe<List<Vehicle>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Vehicle>> emitter) {
                emitVehicles(emitter);
            }
        })
                .subscribeOn(ChannelHolders.getChannel())
                .observeOn(ConcurrentUtils.getScheduler())
                .subscribe(observer);
    }

    /**
     * A null address returns null without querying. The schema does not make tag_mac_address
     * unique, so the limit keeps only the first matching row.
     */
    public synchronized Vehicle getVehicle(String tagMacAddress) {
        if (tagMacAddress == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = getDb().query("vehicles", vehicleColumns, "tag_mac_address=?",
                    new String[]{tagMacAddress}, null, null, null, "1");
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                return readVehicle(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Positions 0 to 19 follow vehicleColumns. Flags read as true only for exactly 1, and dates go
     * through toDate, so a stored 0 becomes null.
     */
    private Vehicle readVehicle(Cursor cursor) {
        return new Vehicle(
                cursor.getLong(0), // shortVehicleId
                cursor.getString(1), // vehicleId
                cursor.getString(2), // registration
                cursor.getString(3), // vin
                cursor.getString(4), // make
                cursor.getString(5), // model
                cursor.getString(6), // nickname
                cursor.getFloat(7), // powerRatio
                VehicleType.getVehicleType(cursor.getInt(8)), // vehicleType
                cursor.getInt(9) == 1, // allowAllDrivers
                cursor.getLong(10), // primaryDriverShortUserId
                cursor.getInt(11), // iconId
                cursor.getString(12), // policyNumber
                cursor.getString(13), // groupId
                cursor.getString(14), // tagMacAddress
                toDate(cursor.getLong(15)), // tagLinkDate
                cursor.getInt(16) == 1, // tagIsActive
                toDate(cursor.getLong(17)), // effectiveDate
                toDate(cursor.getLong(18)), // expirationDate
                toDate(cursor.getLong(19))); // startRecordingDate
    }

    /**
     * 0 and null map to each other in both directions, so a Date exactly at epoch zero is stored
     * as 0 and read back as null.
     */
    private Date toDate(long epochMillis) {
        if (epochMillis == 0) {
            return null;
        }
        return new Date(epochMillis);
    }

    private long toEpochMillis(Date date) {
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /*package*/ synchronized void clearVehicles() {
        // A null where clause deletes every row; the returned count is only logged.
        int count = getDb().delete("vehicles", null, null);
        CLog.i("VehicleDb", "Cleared " + count + " from vehicle database");
    }

    /**
     * SQLiteOpenHelper opens the database once and returns the same open handle on later calls;
     * the first call may run onCreate or onUpgrade.
     */
    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    public void getTagLinkState(@NonNull final TagsLinkStateRequest request,
                                @NonNull final Observer<TagsLinkStateResponse> observer) {
        // This is a remote call only, and nothing is cached here.
        passThruRequester.post("/mobile/v3/get_tags_link_state",
                request,
                TagsLinkStateRequest.class,
                TagsLinkStateResponse.class,
                observer);
    }

    public void getVehicleLocations(@NonNull Observer<VehicleLocations> observer) {
        passThruRequester.get("/mobile/v3/get_tag_locations", VehicleLocations.class, observer,
                false);
    }

    public void getVehicles(@NonNull Observer<Vehicles> observer) {
        passThruRequester.get("/mobile/v3/get_vehicles_v2",
                null,
                null,
                null,
                Vehicles.class,
                new AppServerResponseObserver<Vehicles>(observer) {
                    @Override
                    public void onNext(Vehicles results) {
                        // The cache is rewritten from the response with reset false before the
                        // caller sees it, so a response with no vehicles empties the table.
                        setVehicles(results.vehicles);
                        super.onNext(results);
                    }
                },
                null,
                false
        );
    }

    public void putVehicle(@NonNull final Vehicle vehicle, @NonNull Observer<Vehicles> observer) {
        // A shortVehicleId of 0 marks a vehicle not yet on the server and selects the add
        // endpoint; any other id updates. The response list is merged with reset false, so stored
        // rows missing from it are deleted.
        passThruRequester.post(vehicle.shortVehicleId != 0L ?
                        "/mobile/v3/update_vehicle_v2" : "/mobile/v3/add_vehicle_v2",
                null,
                vehicle,
                Vehicle.class,
                null,
                null,
                Vehicles.class,
                new AppServerResponseObserver<Vehicles>(observer) {
                    @Override
                    public void onNext(Vehicles results) {
                        setVehicles(results.vehicles);
                        super.onNext(results);
                    }
                },
                null);
    }

    /**
     * Uses the same endpoint as getVehicles with filter parameters, but results are only forwarded
     * and never written to the table, so a filtered result cannot remove cached rows.
     */
    public void searchVehicles(Map<String, String> params, @NonNull Observer<Vehicles> observer) {
        passThruRequester.get("/mobile/v3/get_vehicles_v2",
                params,
                null,
                null,
                Vehicles.class,
                new AppServerResponseObserver<Vehicles>(observer) {
                    @Override
                    public void onNext(Vehicles results) {
                        super.onNext(results);
                    }
                },
                null,
                false
        );
    }
}
