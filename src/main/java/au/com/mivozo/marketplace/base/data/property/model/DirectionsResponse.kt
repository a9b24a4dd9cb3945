/*
 * Gson model of a directions reply: a status and its routes, each with legs, a bounding box and an
 * overview polyline.
 */
package au.com.mivozo.marketplace.base.data.property.model

import com.google.gson.annotations.SerializedName
data class DirectionsResponse(
    val status: String,
    val routes: List<Route>
) {
    data class Route(
        val legs: List<Leg>,
        val bounds: Bounds,
        @field:SerializedName("overview_polyline")
        val overviewPolyline: Points
    ) {
        /**
         * The box is given by two corners, northeast and southwest.
         */
        data class Bounds(
            val northeast: Coordinate,
            val southwest: Coordinate
        ) {
            data class Coordinate(
                val lat: Double,
                val lng: Double,
            )
        }

        data class Leg(
            val distance: TextValueBody,
            val duration: TextValueBody,
        ) {
            /**
             * Distance and duration share this shape: text for display and a numeric Long value.
             */
            data class TextValueBody(
                val text: String,
                val value: Long,
            )
        }

        /**
         * Gson reads the JSON "overview_polyline" object into this wrapper, whose points field
         * holds the polyline string.
         */
        data class Points(
            val points: String,
        )
    }
}
