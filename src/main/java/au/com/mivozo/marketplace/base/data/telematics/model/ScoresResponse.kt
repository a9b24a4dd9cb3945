/*
 * Decodes nested scores, where each entry pairs a handle with dated score values and any list or
 * field may be null.
 */
package au.com.mivozo.marketplace.base.data.telematics.model

import kotlinx.serialization.Serializable

@Serializable
data class ScoresResponse(
    val scores: List<ScoreData>?
) {

    @Serializable
    data class ScoreData(
        val data: List<UserScore>?,
        val handle: String?
    ) {

        @Serializable
        data class UserScore(
            val date: String?,
            val score: Double?,
        )
    }
}
