/*
 * Reward data: title, Action and background images are required; description and platform may be
 * null.
 */
package app.content.model

data class Reward(
    val title               : String,
    val description         : String?,
    val platform            : RewardsProgram?,
    val action              : Action,
    val backgroundImages    : List<Image>
)
