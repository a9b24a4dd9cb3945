/*
 * Holds one task's display text, image URLs, optional date, instruction and tip strings, and
 * related perils.
 */
package app.tasks2

data class TaskListItem(
    val taskCode: String,
    val description: String,
    val taskHeroImageUrl: String,
    val taskIconImageUrl: String,
    val date: String?,
    val title: String,
    val frequency: String,
    val instructionItems: List<String>,
    val tipItems: List<String>,
    val perilItems: List<PerilItem>
)
