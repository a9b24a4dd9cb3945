package com.talvario.sdk.tuple;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.Clock;
import com.talvario.sdk.internal.types.EventSource;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.RecordingLevel;

import java.util.Objects;

/**
 * The `start_stop' tuple: a trip starts (level HIGH) or stops (level LOW), by what method and, for
 * phone-only and tag trips, on what trigger. It travels as the extra
 * "com.talvario.extra.START_STOP_CHANGE" of the START_STOP_CHANGE broadcast to the service
 * controller, which gives it its drive id, count and battery drain rate before it is recorded.
 */
public class StartStopTuple extends WritableTuple implements Parcelable, EventSource {

    @Nullable
    private String driveId;
    @NonNull
    private final RecordingLevel level;
    @NonNull
    private final DriveStartStopMethod method;
    @Nullable
    private final String trigger;
    @Nullable
    private final String cannedTripIdentifier;
    private final boolean phantom;
    private final boolean btAutoStart;
    private int count;
    private float batteryDrainRate;
    private final long ts;

    StartStopTuple(@Nullable String driveId, @NonNull RecordingLevel level, @NonNull DriveStartStopMethod method,
                   @Nullable String trigger, boolean phantom, boolean btAutoStart) {
        super("start_stop", false, false);
        this.driveId = driveId;
        this.level = level;
        this.method = method;
        this.trigger = trigger;
        this.cannedTripIdentifier = null;
        this.phantom = phantom;
        this.btAutoStart = btAutoStart;
        this.ts = Clock.now();
    }

    /** A phone-only trip starts; startReason says what detected it. */
    @NonNull
    public static StartStopTuple getAutomaticStart(boolean btAutoStart, @Nullable PhoneOnlyStartReason startReason) {
        return new StartStopTuple(null, RecordingLevel.HIGH, DriveStartStopMethod.AUTOMATIC,
                startReason != null ? startReason.name() : null, false, btAutoStart);
    }

    /** A phone-only trip stops; a phantom trip is one that never really was a drive. */
    @NonNull
    public static StartStopTuple getAutomaticStop(boolean phantom, boolean btAutoStart, @Nullable PhoneOnlyStopReason stopReason) {
        return new StartStopTuple(null, RecordingLevel.LOW, DriveStartStopMethod.AUTOMATIC,
                stopReason != null ? stopReason.name() : null, phantom, btAutoStart);
    }

    /** The running trip stops by the given method. */
    @NonNull
    public static StartStopTuple getStop(@NonNull DriveStartStopMethod method) {
        return new StartStopTuple(null, RecordingLevel.LOW, method, null, false, false);
    }

    /** Ends the given drive, which was cut off (the process or service went away while it ran). */
    @NonNull
    public static StartStopTuple getInterruptedStop(@Nullable String driveId) {
        return new StartStopTuple(driveId, RecordingLevel.LOW, DriveStartStopMethod.FORCED, "interrupted", false, false);
    }

    /** A tag trip starts; trigger names what woke the tag. */
    @NonNull
    public static StartStopTuple getTagStart(@Nullable String trigger) {
        return new StartStopTuple(null, RecordingLevel.HIGH, DriveStartStopMethod.TAG, trigger, false, false);
    }

    /** A tag trip stops; sensedTimeout when the tag was sensed but no trip followed in time. */
    @NonNull
    public static StartStopTuple getTagStop(boolean sensedTimeout) {
        return new StartStopTuple(null, RecordingLevel.LOW, DriveStartStopMethod.TAG,
                sensedTimeout ? "tag_sensed_timeout" : null, false, false);
    }

    /** The app starts a trip of its own, under the drive id it chose. */
    @NonNull
    public static StartStopTuple getExternalTripStart(@Nullable String driveId) {
        return new StartStopTuple(driveId, RecordingLevel.HIGH, DriveStartStopMethod.MANUAL, "external", false, false);
    }

    @Nullable
    public String getDriveId() {
        return driveId;
    }

    public void setDriveId(@Nullable String driveId) {
        this.driveId = driveId;
    }

    @NonNull
    public RecordingLevel getLevel() {
        return level;
    }

    @NonNull
    public DriveStartStopMethod getMethod() {
        return method;
    }

    @Nullable
    public String getTrigger() {
        return trigger;
    }

    @Nullable
    public String getCannedTripIdentifier() {
        return cannedTripIdentifier;
    }

    /** A phone-only trip that never really was a drive. */
    public boolean isPhantom() {
        return phantom;
    }

    /** Logged with the device log as a drive start (level HIGH) or a drive stop. */
    @Override
    public String getDeviceLogKey() {
        return level == RecordingLevel.HIGH ? DRIVE_START : DRIVE_STOP;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setBatteryDrainRate(float batteryDrainRate) {
        this.batteryDrainRate = batteryDrainRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StartStopTuple)) return false;
        StartStopTuple that = (StartStopTuple) o;
        return phantom == that.phantom && btAutoStart == that.btAutoStart && count == that.count
                && Float.compare(batteryDrainRate, that.batteryDrainRate) == 0 && ts == that.ts
                && Objects.equals(driveId, that.driveId) && level == that.level && method == that.method
                && Objects.equals(trigger, that.trigger) && Objects.equals(cannedTripIdentifier, that.cannedTripIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(driveId, level, method, trigger, cannedTripIdentifier, phantom, btAutoStart, count, batteryDrainRate, ts);
    }

    @NonNull
    @Override
    public String toString() {
        return "StartStopTuple(driveId=" + driveId + ", level=" + level + ", method=" + method
                + ", trigger=" + trigger + ", phantom=" + phantom + ", btAutoStart=" + btAutoStart
                + ", count=" + count + ", batteryDrainRate=" + batteryDrainRate + ", ts=" + ts + ")";
    }

    protected StartStopTuple(Parcel in) {
        super("start_stop", false, false);
        driveId = in.readString();
        level = RecordingLevel.valueOf(in.readString());
        method = DriveStartStopMethod.valueOf(in.readString());
        trigger = in.readString();
        cannedTripIdentifier = in.readString();
        phantom = in.readByte() != 0;
        btAutoStart = in.readByte() != 0;
        count = in.readInt();
        batteryDrainRate = in.readFloat();
        ts = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driveId);
        dest.writeString(level.name());
        dest.writeString(method.name());
        dest.writeString(trigger);
        dest.writeString(cannedTripIdentifier);
        dest.writeByte((byte) (phantom ? 1 : 0));
        dest.writeByte((byte) (btAutoStart ? 1 : 0));
        dest.writeInt(count);
        dest.writeFloat(batteryDrainRate);
        dest.writeLong(ts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StartStopTuple> CREATOR = new Creator<StartStopTuple>() {
        @Override
        public StartStopTuple createFromParcel(Parcel in) {
            return new StartStopTuple(in);
        }

        @Override
        public StartStopTuple[] newArray(int size) {
            return new StartStopTuple[size];
        }
    };
}
