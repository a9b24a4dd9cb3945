/*
 * Holds the state of one phone-only trip as the stop detector sees it: a five-minute window of
 * accurate GPS locations, a two-minute window of user activities, and running maximums of speed
 * and of distance from the first location. It also keeps hashed Wi-Fi identifiers and the
 * connected vehicle. A trip is active until stopReason is set; after that the add methods ignore
 * input and isStationary reports true. Both windows are trimmed only from the front, using
 * timestamps relative to the newest entry, so an older entry queued behind a newer one stays until
 * everything before it is gone.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.util.StringUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

class PhoneOnlyTrip {
    private static final String TAG = "PhoneOnlyTrip";

    // Only used for detection
    final transient Deque<Location> gpsLocations = new ArrayDeque<Location>();
    final transient Deque<UserActivity> userActivities = new ArrayDeque<UserActivity>();

    private transient Location gpsStartLocation;
    transient Location gpsEndLocation;

    final long startTime; // trip start time in ms
    long endTime; // trip end time in ms
    final PhoneOnlyStartReason startReason;
    PhoneOnlyStopReason stopReason;

    float maxSpeed = 0.0f;
    float maxGpsDistance = 0.0f; // maximum distance from the start location
    int sampleCount = 0;
    int gpsCount;

    boolean phantom;
    /**
     * Counts speed rejections in isStationary so that every fifth one is logged at info level; it
     * is not reset between calls.
     */
    private int stationarySpeedCount;

    /**
     * Set only by updateWifiBssid, so it stays null, and hasWifiEnvironment stays false, until
     * that method is called, even when a BSSID was known at start.
     */
    String wifiBssidHash = null;
    final String initialWifiBssidHash;
    String btVehicleMac;

    final boolean btAutoStart;

    /**
     * Time of last user activity that provides confidence that this is a
     * driving trip
     */
    long lastDrivingTs;

    /**
     * The start BSSID is kept only as a shortened hash. lastDrivingTs begins at startTime, so the
     * detector's five-minute activity timeout counts from the start.
     */
    PhoneOnlyTrip(PhoneOnlyStartReason startReason, String wifiBssidHash, String initialBtVehicle,
                  boolean btAutoStart) {
        this.stationarySpeedCount = 0;
        this.startTime = Clock.now();
        this.startReason = startReason;
        if(wifiBssidHash != null) {
            String hashed = StringUtils.hash(wifiBssidHash);
            this.initialWifiBssidHash = StringUtils.getShortenedString(hashed);
        }
        else this.initialWifiBssidHash = null;

        this.btVehicleMac = initialBtVehicle;
        this.btAutoStart = btAutoStart;
        this.lastDrivingTs = startTime;
    }

    @Override
    public String toString() {
        return "PhoneOnlyTrip{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", lastUserActivityDetectedDrivingAtTs=" + lastDrivingTs +
                ", gpsCount=" + gpsCount +
                ", gpsStartPosition=" + gpsStartLocation +
                ", gpsEndPosition=" + gpsEndLocation +
                ", startReason=" + startReason +
                ", stopReason=" + stopReason +
                ", maxSpeed=" + maxSpeed +
                ", phantom=" + phantom +
                ", bssid=" + wifiBssidHash +
                ", gps=" + (null == gpsLocations ? "null": gpsLocations.size()) +
                ", btAutoMac=" + btVehicleMac +
                '}';
    }

    /**
     * Ignores inactive trips, null input and accuracy above 100. Accepted samples raise gpsCount,
     * maxSpeed and maxGpsDistance, which is measured from the first accepted location.
     */
    void addGpsLocation(Location gpsLocation) {
        if(!isActive()) return;
        if (null == gpsLocation)
            return;
        // ignore samples whose horizontalAccuracy is worse than 100
        if (gpsLocation.getHorizontalAccuracy() > 100) {
            return;
        }
        gpsCount++;
        if(gpsStartLocation == null){
            // assume that the first location is always correct
            gpsStartLocation = gpsLocation;
        } else {
            float d = gpsStartLocation.distanceTo(gpsLocation);
            if(d > maxGpsDistance) {
                maxGpsDistance = d;
            }
        }
        gpsEndLocation = gpsLocation;

        if (gpsLocation.getSpeed() > maxSpeed)
            maxSpeed = gpsLocation.getSpeed();

        gpsLocations.add(gpsLocation);

        // keep only the last 5 minutes of locations
        final long tmin = gpsLocation.getTs() - TimeUnit.MINUTES.toMillis(5);

        while (!gpsLocations.isEmpty() && gpsLocations.getFirst().getTs() < tmin){
            gpsLocations.removeFirst();
        }
    }

    boolean hasWifiEnvironment() {
        boolean hasWifiEnv = wifiBssidHash != null;
        CLog.v(TAG, "hasWiFiEnv: " + hasWifiEnv);
        return hasWifiEnv;
    }

    /**
     * Only the first non-null vehicle is stored; later vehicles never replace it.
     */
    void setBtVehicle(String autoMAC) {
        if(null != autoMAC && null == this.btVehicleMac) {
            CLog.i(TAG, "Setting btVehicle " + autoMAC);
            this.btVehicleMac = autoMAC;
        }
    }

    void updateWifiBssid(String bssid) {
        if (null != bssid) {
            String hashed = StringUtils.hash(bssid);
            this.wifiBssidHash = StringUtils.getShortenedString(hashed);
            CLog.i(TAG, "setWiFiBssid: connected " + wifiBssidHash);
        } else {
            this.wifiBssidHash = null;
            CLog.i(TAG, "setWiFiBssid: not connected");
        }
    }

    /**
     * Returns false when no hash is known; otherwise it hashes and shortens the new BSSID the same
     * way updateWifiBssid does and compares the results.
     */
    boolean isSameWifiBssid(String newBssid) {
        if (null == this.wifiBssidHash) {
            CLog.di(TAG, "isSameWiFiBssid", "no prior info");
        } else {
            String hashedNewBssid = StringUtils.getShortenedString(StringUtils.hash(newBssid));
            if (this.wifiBssidHash.equals(hashedNewBssid)) {
                CLog.di(TAG, "isSameWiFiBssid", "still connected to " + this.wifiBssidHash);
                return true;
            } else {
                CLog.di(TAG, "isSameWiFiBssid", "not connected to " + this.wifiBssidHash);
            }
        }
        return false;
    }

    private long getDurationMs() {
        return Clock.now() - startTime;
    }

    /**
     * Needs at least two locations and a trip older than gpsTimeoutMs. It walks back from the
     * newest location and returns false for any location farther than stationaryMaxDistance from
     * the newest or faster than 5.36. The walk ends after the first location more than
     * gpsTimeoutMs older than the newest has been checked.
     */
    boolean isStationary(DriveConfig config) {
        if(!isActive()) return true;  // no longer detected, so just make sure the trip gets ended
        CLog.v(TAG, "gpsSize " + gpsLocations.size());
        if (gpsLocations.size() <= 1) {
            return false;
        }
        long min = config.gpsTimeoutMs;
        CLog.v(TAG, "age " + getDurationMs() + " min=" + min);
        if (getDurationMs() < min)
            return false;

        Location last = gpsLocations.getLast();
        Iterator<Location> ri = gpsLocations.descendingIterator();

        double maxd = 0; // maximum distance of a location from the newest one
        while (ri.hasNext()) {
            Location el = ri.next();
            double d = el.distanceTo(last);
            if (d > config.stationaryMaxDistance) {
                CLog.d(TAG, "isStationary: " + d + " > " + config.stationaryMaxDistance);
                return false;
            } else {
                if (d > maxd)
                    maxd = d;
            }
            if (el.getSpeed() > 5.36f) {
                String s = "isStationary: SP " + el.getSpeed() + " > " + 5.36f;
                stationarySpeedCount++;
                if (stationarySpeedCount == 5) {
                    CLog.i(TAG, s);
                    stationarySpeedCount = 0;
                } else {
                    CLog.d(TAG, s);
                }
                return false;
            }
            // This test comes after the distance and speed tests, so the first location outside
            // the window is still checked before the loop stops.
            if (last.getTs() - el.getTs() > min) {
                // all ok so far
                break;
            }
        }
        CLog.i(TAG, "isStationary: maxD=" + maxd);
        return true;
    }

    /**
     * Example: with the last stored activity at ts 100000, a new one at 105000 is only 5000 ms
     * later, below 9500, so it replaces that entry; one at 110000 would be appended instead.
     */
    void addUserActivity(@NonNull UserActivity userActivity) {
        if(!isActive()) return;
        // drop activities more than 2 minutes older than the new one
        final long tmin = userActivity.ts - TimeUnit.MINUTES.toMillis(2);

        while (!userActivities.isEmpty() && userActivities.getFirst().ts < tmin) {
            userActivities.removeFirst();
        }

        UserActivity last = userActivities.peekLast();
        if (null != last) {
            if (userActivity.ts - last.ts < 9500) {
                // the new activity replaces a last one that is too recent
                userActivities.removeLast();
            }
        }
        userActivities.addLast(userActivity);
    }

    boolean isActive() {
        return this.stopReason == null;
    }

    /**
     * False when either MAC is null, so an unknown vehicle never matches.
     */
    boolean isSameBtVehicle(String autoMAC) {
        if(null != autoMAC && null != this.btVehicleMac)
            return this.btVehicleMac.equals(autoMAC);
        return false;
    }
}
