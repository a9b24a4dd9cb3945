/*
 * Splits task items into available and completed lists, both empty by default.
 */
package app.tasks2

data class TaskList(
    val availableTasksList: List<TaskListItem> = ArrayList(),
    val completedTasksList: List<TaskListItem> = ArrayList()
)
