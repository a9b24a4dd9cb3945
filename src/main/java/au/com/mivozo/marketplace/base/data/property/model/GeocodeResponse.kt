package au.com.mivozo.marketplace.base.data.property.model

import to.FieldName

data class GeocodeResponse(
    val results: List<Result>,
    val status: String
) {
    data class Result(
        @FieldName("address_components") val addressParts: List<AddressComponent>,
        @FieldName("formatted_address") val fullAddress: String,
        val geometry: Geometry,
        @FieldName("place_id") val placeId: String,
        val types: List<String>
    ) {
        data class AddressComponent(
            @FieldName("long_name") val longName: String,
            @FieldName("short_name") val shortName: String,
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
             * Opposite corners of the bounding box, each given as a lat/lng pair.
             */
            data class Viewport(
                val northeast: Location,
                val southwest: Location
            )
        }
    }
}
