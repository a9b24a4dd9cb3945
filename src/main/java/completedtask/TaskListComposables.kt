/*
 * Holds two composable lambdas: a spacer of the extra-small spacing height, and task list contents
 * shown without loading, with a default TaskList and a back action that does nothing.
 */
package completedtask

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.tasks2.TaskList
import app.theme.AppSpacing

internal object TaskListComposables {
    val spacerLambda: @Composable () -> Unit = { Spacer(modifier = Modifier.height(AppSpacing.spacingXxs)) }
    val dialogLambda: @Composable () -> Unit = { TaskListScreenContents(showLoading = false, taskList = TaskList(), onNavigateBack = {}) }
}
