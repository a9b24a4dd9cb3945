/*
 * Gson model of a geocoding JSON reply: a status string and a list of results, each holding
 * address parts, a formatted address, a place ID, type tags and a geometry with one point and a
 * viewport.
 */
package au.com.mivozo.marketplace.base.data.property.model

import com.google.gson.annotations.SerializedName
data class GeocodeResponse(
    val results: List<Result>,
    val status: String
) {
    data class Result(
        @SerializedName("address_components") val addressParts: List<AddressComponent>,
        @SerializedName("formatted_address") val fullAddress: String,
        val geometry: Geometry,
        @SerializedName("place_id") val placeId: String,
        val types: List<String>
    ) {
        data class AddressComponent(
            @SerializedName("long_name") val longName: String,
            @SerializedName("short_name") val shortName: String,
            val types: List<String>
        )

        data class Geometry(
            val location: Location,
            val viewport: Viewport
        ) {
            data class Location(
                val lat: Double,
                val lng: Double
            )

            /**
             * The viewport is a box given by two corner points of the same lat/lng type.
             */
            data class Viewport(
                val northeast: Location,
                val southwest: Location
            )
        }
    }
}
