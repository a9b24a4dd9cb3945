package app.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import yl.ObjectUtils;
import zl.ParcelWriter;
import zl.ParcelableBase;

/**
 * Parcelable description of one notification action. Equality, hashing and parceling all cover the
 * same eight fields.
 */
public final class ActionDescriptor extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<ActionDescriptor> CREATOR = new ActionDescriptorCreator();
    private int mId;
    private String mLabel;
    @Nullable
    private String mTooltip;
    private String mUri;
    @Nullable
    private Bitmap mLargeIcon;
    @Nullable
    private String mHint;
    private PendingIntent mPendingIntent;
    private Bitmap mIcon;

    private ActionDescriptor() {
    }

    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ActionDescriptor)) {
            return false;
        } else {
            ActionDescriptor other = (ActionDescriptor)o;
            // All eight fields take part. A field added later must also go into hashCode and
            // writeToParcel.
            return ObjectUtils.equal(this.mId, other.mId)
                    && ObjectUtils.equal(this.mLabel, other.mLabel)
                    && ObjectUtils.equal(this.mIcon, other.mIcon)
                    && ObjectUtils.equal(this.mUri, other.mUri)
                    && ObjectUtils.equal(this.mHint, other.mHint)
                    && ObjectUtils.equal(this.mTooltip, other.mTooltip)
                    && ObjectUtils.equal(this.mLargeIcon, other.mLargeIcon)
                    && ObjectUtils.equal(this.mPendingIntent, other.mPendingIntent);
        }
    }

    public int hashCode() {
        // Uses the same fields as equals, so equal descriptors hash alike.
        return ObjectUtils.hash(this.mId, this.mLabel, this.mIcon, this.mUri, this.mHint, this.mTooltip, this.mLargeIcon, this.mPendingIntent);
    }

    /**
     * Ids 1 to 8 must match ActionDescriptorCreator. The tooltip takes id 8 even though it is
     * written last. New fields need new ids, and existing ids must never be renumbered.
     */
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = ParcelWriter.beginObject(dest);
        ParcelWriter.writeInt(dest, 1, this.getId());
        ParcelWriter.writeString(dest, 2, this.getLabel(), false);
        ParcelWriter.writeParcelable(dest, 3, this.getIcon(), flags, false);
        ParcelWriter.writeString(dest, 4, this.getUri(), false);
        ParcelWriter.writeString(dest, 5, this.getHint(), false);
        ParcelWriter.writeParcelable(dest, 6, this.getLargeIcon(), flags, false);
        ParcelWriter.writeParcelable(dest, 7, this.getPendingIntent(), flags, false);
        ParcelWriter.writeString(dest, 8, this.getTooltip(), false);
        ParcelWriter.endObject(dest, start);
    }

    /**
     * Package-private. Instances come from ActionDescriptorCreator when a parcel is read.
     */
    ActionDescriptor(int id, String label, Bitmap icon, String uri, @Nullable String hint, @Nullable String tooltip, @Nullable Bitmap largeIcon, PendingIntent pendingIntent) {
        this.mId = id;
        this.mLabel = label;
        this.mIcon = icon;
        this.mUri = uri;
        this.mHint = hint;
        this.mTooltip = tooltip;
        this.mLargeIcon = largeIcon;
        this.mPendingIntent = pendingIntent;
    }

    @Nullable
    public String getTooltip() {
        return this.mTooltip;
    }

    @Nullable
    public Bitmap getLargeIcon() {
        return this.mLargeIcon;
    }

    @Nullable
    public String getHint() {
        return this.mHint;
    }

    @NonNull
    public PendingIntent getPendingIntent() {
        return this.mPendingIntent;
    }

    @NonNull
    public String getLabel() {
        return this.mLabel;
    }

    @NonNull
    public Bitmap getIcon() {
        return this.mIcon;
    }

    public int getId() {
        return this.mId;
    }

    @NonNull
    public String getUri() {
        return this.mUri;
    }
}
