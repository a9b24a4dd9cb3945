/*
 * Gson model of an autocomplete reply: a status string plus a list of predictions, each with
 * display text, a place id, its terms and its type tags.
 */
package au.com.mivozo.marketplace.base.data.property.model

import com.google.gson.annotations.SerializedName
data class AutocompleteResponse(
    val predictions: List<Predictions>,
    val status: String
) {
    /**
     * Only placeId needs an explicit JSON name; Gson matches every other field by its Kotlin name.
     */
    data class Predictions(
        val description: String,
        @field:SerializedName("place_id")
        val placeId: String,
        val terms: List<Terms>,
        val types: List<String>
    ) {
        data class Terms(
            val offset: Int,
            val value: String
        )
    }
}
