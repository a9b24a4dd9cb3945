/*
 * Builds a task list for one category by awaiting three repository calls in turn, then filtering
 * the reference data against completed tasks and mapping both groups into UI models.
 */
package melnebex

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await
import app.tasks.filterAvailableTasks
import app.tasks.mapAvailableTasks
import app.tasks.mapCompletedTasks
import app.tasks2.TaskList
import repository.HomeRewardsRepository

class GetTasksListsUseCase(
    private val selviTecRepository: HomeRewardsRepository
) {
 suspend fun getCombinedTasksList(category: String, ): TaskList = coroutineScope {
    // 1. Fetch data one source after another
    val referenceData = selviTecRepository.getSelviTecReferenceData().await()
    val completedTasks = selviTecRepository.getCompletedResilienceTasks(category).await()
    val resilienceDetails = selviTecRepository.getResilienceTasksDetails().await()

    // 2. Filter available tasks using mapper
    val availableTasks = filterAvailableTasks(referenceData, completedTasks)

    // 3. Map to UI models
    val uiAvailableTasks = mapAvailableTasks(availableTasks, resilienceDetails)
    // Completed tasks come straight from the repository result and skip the filter.
    val uiCompletedTasks = mapCompletedTasks(completedTasks, resilienceDetails)


    TaskList(uiAvailableTasks, uiCompletedTasks)
    }


}
