/*
 * Shows a policy as an ItemDetails row and makes it Parcelable by hand. writeToParcel writes the
 * six constructor fields in order, and PolicyWidgetCreator reads them back in exactly that order
 * to rebuild the widget, so the two must change together.
 */
package app.insurance.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.res.AppColors
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

/**
 * titleRes is passed as the row's iconRes, and description becomes its title.
 */
@StabilityInferred(parameters = 0)
open class PolicyWidget (
    val policyNumber: String,
    val renewable: Boolean,
    val brandName: String,
    val titleRes: Int,
    override var description: String,
    val subtitles: ItemDetails.SubtitleItem
) : ItemDetails(
    iconRes = titleRes,
    iconColorRes = AppColors.titleText,
    title = description,
    false,
    subtitle = subtitles,
    textColorRes = AppColors.subtitleText
), Parcelable{

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android looks up a Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PolicyWidget> = PolicyWidgetCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(policyNumber)
        // Stored as an int, 1 for true and 0 for false; reading treats any nonzero as true.
        writeInt(if (renewable) 1 else 0)
        writeString(brandName)
        writeInt(titleRes)
        writeString(description)
        writeSerializable(subtitles)
    }

    class PolicyWidgetCreator : Parcelable.Creator<PolicyWidget> {
        /**
         * Each string read is asserted with !!, so a null string in the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel) = PolicyWidget(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readSerializable() as ItemDetails.SubtitleItem)

        override fun newArray(size: Int) = arrayOfNulls<PolicyWidget>(size)
    }
}
