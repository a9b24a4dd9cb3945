/*
 * Shows a user's completed tasks as a vertical list of cards, or an empty-state screen when there
 * are none. CompletedTaskScreen chooses between the two from the list it receives.
 * CompletedTaskScreenContents wraps a lazy list in a Scaffold. TaskListContent draws one card per
 * TaskListItem: a task icon loaded from a URL, the completion date beside a calendar icon, the
 * title, and a row of peril icons. No state is kept here, so each recomposition reads the passed
 * list directly.
 */
package completedtask

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.net.toUri
import images.ImageLoader
import app.res.DimenRes2
import app.res.ResourceIds.calendarIcon
import app.res.ResourceIds.emptyState
import app.res.ResourceIds.emptyTasksIcon
import app.res.ResourceIds.projectIcon
import app.tasks2.TaskListItem
import app.theme.AppColors
import app.theme.AppSpacing.spacingMd
import app.theme.AppSpacing.spacingSm
import app.theme.AppSpacing.spacingXs
import app.theme.AppSpacing.spacingXxs
import app.theme.AppTheme
import commonui.CompoundTextView
import commonui.EmptyStateScreen
import rewards.StringRes

@Composable
fun CompletedTaskScreen(completedTasksList: List<TaskListItem>) {
    // An empty list never reaches CompletedTaskScreenContents, which therefore has no zero-item
    // case of its own; the empty state takes its icon and both texts from resources.
    if (completedTasksList.isEmpty()) {
        EmptyStateScreen(
            emptyTasksIcon,
            stringResource(StringRes.empty_tasks_title),
            stringResource(StringRes.empty_tasks_message)
        )
    } else {
        CompletedTaskScreenContents(completedTasksList)
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CompletedTaskScreenContents(taskList: List<TaskListItem>) {
    Scaffold(
        modifier = Modifier
            .background(AppColors.captionColor)
            .semantics(mergeDescendants = false) {
                // Exposes the testTag values set further down, such as "taskIcon", "taskTitle" and
                // "taskCompletedDate", as resource IDs, so UI automation tools outside Compose can
                // find these nodes.
                testTagsAsResourceId = true
            },
    ) { innerPadding ->
        innerPadding.calculateTopPadding()
        // Adds spacingSm above and below the list; each card adds its own horizontal and vertical
        // margin on top of this.
        Column(
            modifier = Modifier
                .padding(
                    top = spacingSm,
                    bottom = spacingSm
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
            ) {
                // Items are produced by index count and looked up with taskList[idx], with no key,
                // so Compose identifies each card only by its position in the list.
                items(taskList.size) { idx ->
                    TaskListContent(task = taskList[idx])
                }
            }

        }
    }
}

@Composable
private fun TaskListContent(task: TaskListItem) {
    // Modifier order shapes the card: the padding comes first, so it acts as an outer margin;
    // shadow and clip then apply to the inner area, and the white background comes after the clip,
    // so its fill has rounded corners of radius spacingXxs.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = spacingMd,
                vertical = spacingXs,
            )
            .shadow(elevation = spacingXxs)
            .clip(
                shape = RoundedCornerShape(spacingXxs)
            )
            .background(AppColors.whiteColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .testTag(tag = "taskIcon")
                    .padding(spacingXxs),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The icon URL string is turned into a Uri, and the image is drawn as a square of
                // image_size on each side. The emptyState image serves as both placeholder and
                // error image, so a card that is still loading looks the same as one whose load
                // failed.
                ImageLoader.loadImage(
                    imageUrl = task.taskIconImageUrl.toUri(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = spacingMd, top = spacingMd)
                        .height(dimensionResource(id = DimenRes2.image_size))
                        .width(dimensionResource(id = DimenRes2.image_size)),
                    placeholderOptions = ImageLoader.optionsFor(emptyState),
                    errorOptions = ImageLoader.optionsFor(emptyState),
                )
            }
            Column(
                modifier = Modifier
                    .padding(top = spacingMd)
                    .wrapContentHeight()
                    .wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null date becomes an empty string, so the row still shows the calendar icon
                // with blank text. The click handler does nothing.
                CompoundTextView(
                    drawableRes = calendarIcon,
                    title = task.date ?: "",
                    onClick = {},
                    testTag = "taskCompletedDate",
                    padding = spacingXs,
                    style = AppTheme.typography.body2
                )
                // The title sits under the date row. Its bottom padding of spacingMd separates it
                // from the peril icon row below.
                Text(
                    modifier = Modifier
                        .testTag(tag = "taskTitle")
                        .wrapContentHeight()
                        .padding(
                            start = spacingSm,
                            top = spacingXxs,
                            end = spacingSm,
                            bottom = spacingMd
                        ),
                    text = task.title,
                    color = AppColors.dividerColor,
                    style = AppTheme.defaultTextStyle
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacingMd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // One icon is drawn per peril item, in list order, each with projectIcon as its
            // placeholder and error image. An empty perilItems leaves only this row's spacingMd
            // padding.
            task.perilItems.indices.forEach { index ->
                ImageLoader.loadImage(
                    imageUrl = task.perilItems[index].perilIconUrl.toUri(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = spacingSm)
                        .wrapContentHeight()
                        .wrapContentHeight(),
                    placeholderOptions = ImageLoader.optionsFor(projectIcon),
                    errorOptions = ImageLoader.optionsFor(projectIcon),
                )
            }
        }
    }
}
