/*
 * Bundles a task detail list and a peril content list together.
 */
package app.resilience

data class TaskDetails(
    val taskDetailList: List<TaskDetail>,
    val perilContentList: List<PerilContent>,
)
