/*
 * Represents rows of a payee list, either a section header or a payee entry, which can be stored
 * through Java serialization or Android parcels. Each variant writes one value to the parcel, and
 * its CREATOR reads that same value back in the same order.
 */
package solrenia

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import app.payments.model.PayeeDisplayItem

import java.io.Serializable

@StabilityInferred(parameters = 0)
sealed class PayeeListItem : Serializable, Parcelable {

    @StabilityInferred(parameters = 0)
    class DisplayItemEntry(val displayItem: PayeeDisplayItem) : PayeeListItem() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The item is written as a Serializable, so createFromParcel must read it with
            // readSerializable and cast it back.
            out.writeSerializable(displayItem)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up to rebuild the object.
         */
        companion object CREATOR : Parcelable.Creator<DisplayItemEntry> {
            override fun createFromParcel(parcel: Parcel): DisplayItemEntry {
                val readSerializable =
                    parcel.readSerializable() as PayeeDisplayItem
                return DisplayItemEntry(readSerializable)
            }

            override fun newArray(size: Int): Array<DisplayItemEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

    @StabilityInferred(parameters = 0)
    class HeaderItem(
        val headerTitle: String,
    ) : PayeeListItem() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(headerTitle)

        }

        companion object CREATOR : Parcelable.Creator<HeaderItem> {
            override fun createFromParcel(parcel: Parcel): HeaderItem {
                return HeaderItem(parcel.readString()!!)

            }

            override fun newArray(size: Int): Array<HeaderItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
