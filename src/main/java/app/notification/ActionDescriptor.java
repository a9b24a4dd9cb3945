/*
 * Parcelable value describing one action: an id, a label, an icon, a URI, an optional hint,
 * tooltip and large icon, and a PendingIntent. It serializes in the SafeParcel format, writing
 * each property under a fixed field id from 1 to 8. ActionDescriptorCreator reads the same ids
 * back to rebuild it. There are no setters, so the fields change only through the constructors.
 */
package app.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ActionDescriptor extends AbstractSafeParcelable {
    /**
     * Creator used by the platform, and by ItemListCreator for array elements, to rebuild
     * descriptors from a parcel.
     */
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

    /**
     * Compares all eight properties with the null-tolerant Objects.equal. Bitmaps and the
     * PendingIntent are compared through their own equals methods.
     */
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ActionDescriptor)) {
            return false;
        } else {
            ActionDescriptor other = (ActionDescriptor)o;
            return Objects.equal(this.mId, other.mId)
                    && Objects.equal(this.mLabel, other.mLabel)
                    && Objects.equal(this.mIcon, other.mIcon)
                    && Objects.equal(this.mUri, other.mUri)
                    && Objects.equal(this.mHint, other.mHint)
                    && Objects.equal(this.mTooltip, other.mTooltip)
                    && Objects.equal(this.mLargeIcon, other.mLargeIcon)
                    && Objects.equal(this.mPendingIntent, other.mPendingIntent);
        }
    }

    /**
     * Hashes the same eight properties that equals compares, so equal descriptors always hash
     * alike.
     */
    public int hashCode() {
        return Objects.hashCode(this.mId, this.mLabel, this.mIcon, this.mUri, this.mHint, this.mTooltip, this.mLargeIcon, this.mPendingIntent);
    }

    /**
     * beginObjectHeader reserves room for the object's length, and each property is tagged with
     * its field id. finishObjectHeader then backfills the length, which lets a reader find the end
     * of the object and skip fields it does not know.
     */
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.getId());
        // Passing false means a null string or parcelable is left out rather than written, so the
        // reader leaves that field null.
        SafeParcelWriter.writeString(dest, 2, this.getLabel(), false);
        SafeParcelWriter.writeParcelable(dest, 3, this.getIcon(), flags, false);
        SafeParcelWriter.writeString(dest, 4, this.getUri(), false);
        SafeParcelWriter.writeString(dest, 5, this.getHint(), false);
        SafeParcelWriter.writeParcelable(dest, 6, this.getLargeIcon(), flags, false);
        SafeParcelWriter.writeParcelable(dest, 7, this.getPendingIntent(), flags, false);
        SafeParcelWriter.writeString(dest, 8, this.getTooltip(), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    /**
     * Called by ActionDescriptorCreator after parsing. Any field missing from the parcel arrives
     * as null, or as 0 for the id.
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
