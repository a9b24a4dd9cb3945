/*
 * Describes one vehicle, its cover state and its drivers, each driver with a claim history. Every
 * class here implements Serializable.
 */
package app.insurance.model

import androidx.annotation.StringRes
import brand.Brand
import java.io.Serializable
import java.net.URI

class VehicleDetails(
    val registered: Boolean,
    val brand: Brand,
    val description: String,
    val link: URI?,
    val covered: Boolean,
    val drivers: List<Driver>
) : Serializable {


    /**
     * isCellExpanded is the only mutable field and defaults to false. Because it is in the
     * constructor, it takes part in equals and hashCode.
     */
    data class Driver(
        @StringRes val driverTypeTitle: Int,
        val name: String,
        val gender: String,
        val birthDate: String,
        val history: List<History>,
        var isCellExpanded: Boolean = false
    ) : Serializable {

        data class History(
            val description: String,
            val claimDate: String
        ) : Serializable

    }

}
