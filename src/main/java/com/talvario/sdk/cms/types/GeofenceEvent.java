/*
 * Carries one geofence callback result between components as a Parcelable. The error constructor
 * builds an event with transition -1 and no fences. The other constructor builds a normal event
 * whose errorCode is the NO_ERROR sentinel, which hasError tests against. writeToParcel and the
 * Parcel constructor handle the same four fields in the same order, and CREATOR links them for the
 * platform.
 */
package com.talvario.sdk.cms.types;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A geofence event from the location service, passed on in an intent: either an error code, or the
 * transition with the ids of the fences that fired and the location that triggered them.
 */
public class GeofenceEvent implements Parcelable {
    /** Name of the fence put around the parked car. */
    public static final String PARKED_FENCE = "PARKED_FENCE";

    /**
     * Sentinel meaning no error; hasError is true for any other code.
     */
    private static final int NO_ERROR = -1;

    private final int errorCode;
    private final int geofenceTransition;
    @NonNull
    private final List<String> triggeringGeofenceIds;
    @Nullable
    private final Location triggeringLocation;

    /** An event that reports only an error. */
    public GeofenceEvent(int errorCode) {
        this.errorCode = errorCode;
        // Error events have no transition, fence ids or location, so their getters return -1, an
        // empty list and null.
        this.geofenceTransition = -1;
        this.triggeringGeofenceIds = Collections.emptyList();
        this.triggeringLocation = null;
    }

    public GeofenceEvent(@NonNull List<String> triggeringGeofenceIds, int geofenceTransition,
                         @Nullable Location triggeringLocation) {
        this.errorCode = NO_ERROR;
        this.geofenceTransition = geofenceTransition;
        // Copied so that later changes to the caller's list do not alter the event.
        this.triggeringGeofenceIds = new ArrayList<>(triggeringGeofenceIds);
        this.triggeringLocation = triggeringLocation;
    }

    protected GeofenceEvent(Parcel in) {
        errorCode = in.readInt();
        geofenceTransition = in.readInt();
        // readStringList fills an existing list, so one is created first. The read order must
        // match writeToParcel: error code, transition, ids, location.
        List<String> ids = new ArrayList<>();
        in.readStringList(ids);
        triggeringGeofenceIds = ids;
        // Location's class loader is passed so the parcelled location can be recreated.
        triggeringLocation = in.readParcelable(Location.class.getClassLoader());
    }

    public boolean hasError() {
        return errorCode != NO_ERROR;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    @NonNull
    public List<String> getTriggeringGeofenceIds() {
        return triggeringGeofenceIds;
    }

    public int getFenceCount() {
        return triggeringGeofenceIds.size();
    }

    @Nullable
    public Location getTriggeringLocation() {
        return triggeringLocation;
    }

    /** Whether the parked-car fence is among the fences that fired. */
    public boolean isParkedFence() {
        // An exact, case-sensitive match on PARKED_FENCE. An error event has no ids, so it is
        // never a parked-fence event.
        return triggeringGeofenceIds.contains(PARKED_FENCE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeInt(geofenceTransition);
        dest.writeStringList(triggeringGeofenceIds);
        dest.writeParcelable(triggeringLocation, flags);
    }

    public static final Creator<GeofenceEvent> CREATOR = new Creator<GeofenceEvent>() {
        @Override
        public GeofenceEvent createFromParcel(Parcel in) {
            return new GeofenceEvent(in);
        }

        @Override
        public GeofenceEvent[] newArray(int size) {
            return new GeofenceEvent[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        // Error events show only the code; other events show the transition and ids but not the
        // location.
        return hasError() ? "GeofenceEvent{error=" + errorCode + "}"
                : "GeofenceEvent{transition=" + geofenceTransition + ", ids=" + triggeringGeofenceIds + "}";
    }
}
