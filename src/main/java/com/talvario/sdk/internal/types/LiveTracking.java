package com.talvario.sdk.internal.types;

import androidx.annotation.Nullable;

/**
 * The user's live position for the server: the drive it belongs to (if any), the tag tracked
 * (null when the phone itself is tracked) and that tag's connection count.
 */
public class LiveTracking {
    @Nullable
    public final String driveId;
    public final LiveTrackingLocation location;
    @Nullable
    public final String tagMacAddress;
    public final int tagConnectionCount;
    public final boolean inDrive;

    public LiveTracking(@Nullable String driveId, LiveTrackingLocation location, boolean inDrive) {
        this(driveId, location, null, -1, inDrive);
    }

    public LiveTracking(@Nullable String driveId, LiveTrackingLocation location, @Nullable String tagMacAddress,
                        int tagConnectionCount, boolean inDrive) {
        this.driveId = driveId;
        this.location = location;
        this.tagMacAddress = tagMacAddress;
        this.tagConnectionCount = tagConnectionCount;
        this.inDrive = inDrive;
    }
}
