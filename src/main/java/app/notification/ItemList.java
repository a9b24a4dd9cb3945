/*
 * Parcelable holder of an ActionDescriptor array and a separate int count, written as SafeParcel
 * fields 1 and 2 and read back by ItemListCreator. Equality and hashing compare the array element
 * by element, together with the count.
 */
package app.notification;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ItemList extends AbstractSafeParcelable {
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
            // Arrays.equals compares the elements using ActionDescriptor.equals. Two lists whose
            // equal descriptors appear in the same order are equal even when the arrays are
            // different objects, and two null arrays are also equal.
            return Arrays.equals(this.mActionDescriptors, other.mActionDescriptors)
                    && Objects.equal(this.mCount, other.mCount);
        }
    }

    /**
     * Arrays.hashCode folds the element hashes together, which keeps hashing consistent with the
     * element-wise equals.
     */
    public int hashCode() {
        return Objects.hashCode(Arrays.hashCode(this.mActionDescriptors), this.mCount);
    }

    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // The count is written as its own field and is not checked against the array length.
        SafeParcelWriter.writeTypedArray(dest, 1, this.getItems(), flags, false);
        SafeParcelWriter.writeInt(dest, 2, this.getCount());
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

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
