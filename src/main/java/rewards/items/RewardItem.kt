/*
 * Holds a reward's title, description, image URL as a string, and its Action.
 */
package rewards.items

import app.content.model.Action

data class RewardItem(
    val title: String,
    val description: String,
    val imageUrl: String,
    val action: Action,
)
