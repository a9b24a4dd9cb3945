/*
 * Describes a drive being recorded: its identifier, last update time, start method, latest
 * location, distance and an optional tag MAC. It is built either from stored fields or from a
 * start tuple. isRestartable decides from the age of lastUpdateTs whether the drive may continue.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveStartStopMethod;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

class RecordingDrive {
    @NonNull
    final String driveId;
    long lastUpdateTs;
    long counter = 0;

    @NonNull
    DriveStartStopMethod startMethod;
    boolean hasStartLocation;

    @Nullable
    Location currentLocation;
    float tripDistance;
    @Nullable
    final String tagMacAddress;

    RecordingDrive(@NonNull String driveId, long lastUpdateTs,
                   DriveStartStopMethod startMethod, boolean hasStartLocation,
                   Location currentGpsLocation, float tripDistance, String tagMacAddress) {
        super();
        this.driveId = driveId;
        this.lastUpdateTs = lastUpdateTs;
        this.startMethod = startMethod;
        this.hasStartLocation = hasStartLocation;
        this.currentLocation = currentGpsLocation;
        this.tripDistance = tripDistance;
        this.tagMacAddress = tagMacAddress;
    }

    String getDriveId() { return driveId; }

    /**
     * Elapsed time is cut to whole minutes, so 119999 ms counts as 1; with a limit of 2 that is
     * restartable, while 2 minutes is not. A clock earlier than lastUpdateTs gives a negative
     * value and, like any exception, makes the drive not restartable.
     */
    boolean isRestartable(long restartLimitMin) {
        try {
            long elapsedMin = (Clock.now() - lastUpdateTs) / 60000;
            if (elapsedMin < 0 || elapsedMin >= restartLimitMin) {
                CLog.i("RecordingDrive", "drive is not restartable driveId=" + driveId);
                return false;
            } else {
                CLog.i("RecordingDrive", "drive is restartable driveId=" + driveId);
                return true;
            }
        } catch (Exception e) {
            CLog.e("RecordingDrive", "isRestartable", e);
            return false;
        }
    }

    /**
     * Accepts only letters, digits and hyphens, with at least one character.
     */
    static boolean isValidDriveId(@NonNull String driveId) {
        Pattern r = Pattern.compile("^[a-zA-Z0-9-]+$");
        return r.matcher(driveId).matches();
    }

    RecordingDrive(StartStopTuple startStopReason, @Nullable String tagMacAddress) {
        super();
        // A supplied driveId is used only when it passes isValidDriveId; a null or malformed id is
        // replaced.
        if (null != startStopReason.getDriveId() && isValidDriveId(startStopReason.getDriveId())) {
            CLog.i("RecordingDrive", "Using inputted driveId " + startStopReason.getDriveId());
            this.driveId = startStopReason.getDriveId();
        } else {
            // The random UUID is upper-cased with the US locale, so the case change does not
            // depend on the device language.
            this.driveId = UUID.randomUUID().toString().toUpperCase(Locale.US);
        }
        this.lastUpdateTs = Clock.now();
        this.startMethod = startStopReason.getMethod();
        this.hasStartLocation = false;
        this.currentLocation = null;
        this.tripDistance = 0;
        this.tagMacAddress = tagMacAddress;
    }

    @Override
    public String toString() {
        return "RecordingDrive [driveId=" + driveId + ", lastUpdateTS=" + lastUpdateTs + ", startMethod=" + startMethod + ", hasStartLocation=" + hasStartLocation + ", currentLocation=" + currentLocation + ", tripDistance=" + tripDistance + ", tagMacAddress=" + tagMacAddress + "]";
    }
}
