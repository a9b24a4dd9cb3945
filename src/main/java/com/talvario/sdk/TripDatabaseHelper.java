package com.talvario.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's trip store on disk: the trips table (one row per drive the server listed, with its
 * result hash for S3Downloader and its geocoding state for GeocodeManager) and the drive_labels
 * table (the user's transportation mode per drive, sent = 0 until the server has it).
 * state is 0 for a processed drive (TripState.COMPLETE) and 1 + the TripState ordinal otherwise.
 */
class TripDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "trips.db";
    private static final int DB_VERSION = 1;

    private static TripDatabaseHelper instance;

    private TripDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    static synchronized SQLiteDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = new TripDatabaseHelper(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE trips ("
                + "drive_id TEXT PRIMARY KEY, "
                + "processing_sequence INTEGER NOT NULL DEFAULT 0, "
                + "hide INTEGER NOT NULL DEFAULT 0, "
                + "state INTEGER NOT NULL DEFAULT 0, "
                + "tag_only INTEGER NOT NULL DEFAULT 0, "
                + "start_ts INTEGER NOT NULL DEFAULT 0, "
                + "start_lat REAL NOT NULL DEFAULT 0, "
                + "start_lon REAL NOT NULL DEFAULT 0, "
                + "end_ts INTEGER NOT NULL DEFAULT 0, "
                + "end_lat REAL NOT NULL DEFAULT 0, "
                + "end_lon REAL NOT NULL DEFAULT 0, "
                + "hash TEXT, "
                + "summary_json TEXT, "
                + "map_json TEXT, "
                + "start_geo_status INTEGER NOT NULL DEFAULT 0, "
                + "start_geo_locality TEXT, "
                + "start_geo_admin_area TEXT, "
                + "start_geo_country_code TEXT, "
                + "end_geo_status INTEGER NOT NULL DEFAULT 0, "
                + "end_geo_locality TEXT, "
                + "end_geo_admin_area TEXT, "
                + "end_geo_country_code TEXT)");
        db.execSQL("CREATE TABLE drive_labels ("
                + "drive_id TEXT PRIMARY KEY, "
                + "label TEXT, "
                + "label_sequence INTEGER NOT NULL DEFAULT 0, "
                + "sent INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS trips");
        db.execSQL("DROP TABLE IF EXISTS drive_labels");
        onCreate(db);
    }
}
