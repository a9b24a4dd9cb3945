package app.notification;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import yl.ObjectUtils;
import zl.ParcelWriter;
import zl.ParcelableBase;

/**
 * A parcelable list of ActionDescriptor plus a separate count. The count is not derived from the
 * array length.
 */
public final class ItemList extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<ItemList> CREATOR = new ItemListCreator();
    private ActionDescriptor[] mActionDescriptors;
    private int mCount;

    private ItemList() {
    }

    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ItemList)) {
            return false;
        } else {
            ItemList other = (ItemList)o;
            // Items are compared element by element, so two lists with equal descriptors in the
            // same order are equal.
            return Arrays.equals(this.mActionDescriptors, other.mActionDescriptors)
                    && ObjectUtils.equal(this.mCount, other.mCount);
        }
    }

    public int hashCode() {
        // Hashes the array by content, to stay consistent with equals.
        return ObjectUtils.hash(Arrays.hashCode(this.mActionDescriptors), this.mCount);
    }

    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = ParcelWriter.beginObject(dest);
        // Field ids 1 and 2 must match the ones ItemListCreator reads. Changing an id breaks
        // reading of parcels already written.
        ParcelWriter.writeTypedArray(dest, 1, this.getItems(), flags, false);
        ParcelWriter.writeInt(dest, 2, this.getCount());
        ParcelWriter.endObject(dest, start);
    }

    /**
     * The array is kept as passed in, with no copy. getItems returns that same array.
     */
    ItemList(ActionDescriptor[] items, int count) {
        this.mActionDescriptors = items;
        this.mCount = count;
    }

    @NonNull
    public ActionDescriptor[] getItems() {
        return this.mActionDescriptors;
    }

    public int getCount() {
        return this.mCount;
    }
}
