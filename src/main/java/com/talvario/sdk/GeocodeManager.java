/*
 * Fills in locality, admin area and country for trip start and end points in the trips table by
 * reverse geocoding their coordinates. Each side has a geo status column: zero or more marks a
 * point still to do and counts partial attempts, and -1 marks one fully resolved. updateGeocodes
 * processes pending rows for start, then end, while setLocale resets every row to pending when the
 * display language changes so names are fetched again. Database writes run inside the lock passed
 * in by the caller.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;

import com.talvario.sdk.util.Sp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeManager {
  private final Model model;
  /**
   * Shared with the caller; held only around writes, not around the read query.
   */
  private final Object lock;

  GeocodeManager(Model model, Object lock) {
    this.model = model;
    this.lock = lock;
  }

  void updateGeocodes() {
    // Each name is the prefix of a column set, e.g. start_lat and start_geo_status.
    String[] types = new String[]{"start", "end"};
    int ok = 0;
    int total = 0;
    Geocoder geocoder = null;
    for (String type : types) {
      List<TripPlace> places = new ArrayList<>();
      Cursor c = null;
      try {
        // Selects pending rows (status >= 0) with both coordinates set; a latitude or longitude of
        // 0 counts as missing.
        c = database().query(
            "trips",
            new String[]{
                "drive_id",
                type + "_geo_status", type + "_lat", type + "_lon"
                },
            type + "_geo_status>=0 and "
                + type + "_lat!=0 and " + type + "_lon!=0",
            null, null, null, null, null
        );
        while (c.moveToNext()) {
          places.add(new TripPlace(
                  c.getString(0), c.getInt(1),
                  c.getDouble(2), c.getDouble(3)
          ));
        }
      } catch (Exception e) {
        // Rows read before the error stay in the list and are still geocoded.
        CLog.e("GeocodeManager", "update - reading", e);
      } finally {
        if (c != null) {
          c.close();
        }
      }

      for (TripPlace p : places) {
        total++;
        try {
          // Created only once a place exists, then reused for both passes; built without a locale,
          // it uses the default locale, so names follow the current language.
          if (geocoder == null) {
            geocoder = new Geocoder(model.getContext());
          }
          List<Address> coded = geocoder.getFromLocation(p.latitude, p.longitude, 10);
          // Leaves the row untouched, so it stays pending with the same status and is tried again
          // on the next run.
          if (coded == null || coded.isEmpty()) {
            CLog.i("GeocodeManager", "geo lookup failed for lat=" + p.latitude + " lon=" + p.longitude);
            continue;
          }
          String locality = null, admin = null, countryCode = null;
          // Takes the first non-null value of each field across up to ten results, so the fields
          // may come from different addresses.
          for (Address addr : coded) {
            if (locality == null) {
              locality = addr.getLocality();
            }
            if (admin == null) {
              admin = addr.getAdminArea();
            }
            if (countryCode == null) {
              countryCode = addr.getCountryCode();

            }
          }
          ContentValues cv = new ContentValues();
          if (locality != null) {
            cv.put(type + "_geo_locality", locality);
          }
          if (admin != null) {
            cv.put(type + "_geo_admin_area", admin);
          }
          if (countryCode != null) {
            if ("CA".equals(countryCode)) {
              countryCode = "Canada"; // stored as the full name instead of the code
            }
            cv.put(type + "_geo_country_code", countryCode);
          }
          // A partial result writes what it found and bumps the status, e.g. 0 to 1, keeping the
          // row pending; a full result sets -1, which the query never selects again.
          if (locality == null || admin == null || countryCode == null) {
            CLog.d("GeocodeManager", "partial geocode " + countryCode + " " + admin + " " + locality);
            cv.put(type + "_geo_status", p.status + 1);
          } else {
            ok++;
            cv.put(type + "_geo_status", -1);
            CLog.d("GeocodeManager", "updated geocode " + p);
          }
          synchronized (lock) {
            database().update("trips", cv, "drive_id = ?", new String[]{"" + p.driveId});
          }
        } catch (IOException e) {
          CLog.w("GeocodeManager", "update " + e.getMessage());
        }
      }
    }
    CLog.d("GeocodeManager", "update " + ok + "/" + total);
  }

  private SQLiteDatabase database() {
    return TripDatabaseHelper.getDatabase(model.getContext());
  }

  public void setLocale(Locale defaultLocale) {
    if (defaultLocale == null) {
      CLog.w("GeocodeManager", "No default locale");
      return;
    }
    String displayLanguage = defaultLocale.getDisplayLanguage();
    if (displayLanguage == null) {
      CLog.w("GeocodeManager", "No display language");
      return;
    }
    // Did the language change from last time?
    // If it did, then trigger update of the trips
    String geocodedLanguage = Sp.get().getString("com.talvario.drivewell.GEOCODED_LANGUAGE", null);
    // A first run with no stored language also counts as a change.
    if (geocodedLanguage != null && geocodedLanguage.equals(displayLanguage)) {
      CLog.v("GeocodeManager", "Display language unchanged " + displayLanguage);
      return;
    }
    CLog.i("GeocodeManager", "User changed language to " + displayLanguage);
    Sp.get().edit()
        .putString("com.talvario.drivewell.GEOCODED_LANGUAGE", displayLanguage)
        .apply();

    // Resets every row, including ones never geocoded, so the next updateGeocodes pass redoes them
    // all in the new language.
    synchronized (lock) {
      ContentValues cv = new ContentValues();
      cv.put("start_geo_status", 0);
      cv.putNull("start_geo_locality");
      cv.putNull("start_geo_admin_area");
      cv.putNull("start_geo_country_code");
      cv.put("end_geo_status", 0);
      cv.putNull("end_geo_locality");
      cv.putNull("end_geo_admin_area");
      cv.putNull("end_geo_country_code");
      database().update("trips", cv, null, null);
    }
  }

  /**
   * One pending point read from a row, with coordinates truncated before lookup.
   */
  private class TripPlace {
    final String driveId;
    final int status;
    final double latitude;
    final double longitude;

    TripPlace(String driveId, int status, double latitude, double longitude) {
      this.driveId = driveId;
      this.status = status;
      this.latitude = roundCoordinate(latitude);
      this.longitude = roundCoordinate(longitude);
    }

    /**
     * Truncates toward zero to four decimals: 37.123456 becomes 37.1234 and -122.98765 becomes
     * -122.9876.
     */
    private double roundCoordinate(double value) {
      return (int) (value * 10000.0) / 10000.0;
    }

    @Override
    public String toString() {
      return "Place{" +
          "driveId='" + driveId + '\'' +
          ", status=" + status +
          ", lat=" + latitude +
          ", lon=" + longitude +
          '}';
    }
  }
}
