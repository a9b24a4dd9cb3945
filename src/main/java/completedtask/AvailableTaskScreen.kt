/*
 * Shows the tasks in the given list as cards, or an empty-state screen when the list has no items.
 * AvailableTaskScreen picks the branch, AvailableTaskScreenContents puts the list in a scaffold
 * with a lazy column, and TaskListContent draws one card per item. Each card shows a task icon
 * loaded from a URL, the frequency and title beside it, and a row of peril icons, one per entry in
 * perilItems. No state is kept here, so every recomposition rebuilds the screen from the list
 * passed in.
 */
package completedtask

import android.net.Uri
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
import app.res.R
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.tasks2.TaskListItem
import commonui.CompoundTextView
import commonui.EmptyStateScreen
import emptystate.R as EmptyStateR
import images.ImageLoader

/* COMPOSABLE CALL */

@Composable
fun AvailableTaskScreen(
    availableList: List<TaskListItem>
) {
    // Only emptiness decides the branch, so a list with a single item already takes the contents
    // path.
    if (availableList.isEmpty()){
        EmptyStateScreen(
            imageRes = R.drawable.emptyStateImage,
            emptyStateTitle = stringResource(EmptyStateR.string.title),
            emptyStateDescription =stringResource(EmptyStateR.string.description)
        )
    }else{
        AvailableTaskScreenContents(
            taskList = availableList
        )
    }

}

/**
 * The opt-in covers testTagsAsResourceId, which is marked experimental; setting it exposes test
 * tags such as "taskTitle" as resource ids to UI automation.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AvailableTaskScreenContents(
    taskList: List<TaskListItem>
){
    // The semantics flag is set on the scaffold so that it reaches the test tags on every card
    // below it.
    Scaffold(
        modifier = Modifier
            .background(color = AppColors.captionColor)
            .semantics { testTagsAsResourceId = true }
    ) { innerPadding ->
        // The scaffold's top padding is read but not applied; the column uses fixed spacing instead.
        innerPadding.calculateTopPadding()
        Column(
            Modifier.padding(
                top = AppSpacing.spacingSm,
                bottom = AppSpacing.spacingSm,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The lazy column composes only the cards that are on screen, and its centre alignment
            // overrides the parent column's Start alignment for this child.
            LazyColumn(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // Items are created by index, so a list of three tasks yields indices 0, 1 and 2.
                // Because no key is given, an item's identity is its position in the list.
                items(taskList.size) { index ->
                    TaskListContent(taskList[index])
                }
            }
        }

    }

}
/* COMPOSABLE FUNCTIONS     */

@Composable
private fun TaskListContent(taskListItem: TaskListItem) {
    // Modifier order matters here. Padding comes before shadow and clip so the gap between cards
    // sits outside the shadow, and clip comes before background so the white fill gets rounded
    // corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = AppSpacing.spacingMd,
                end = AppSpacing.spacingMd,
                top = AppSpacing.spacingXs,
                bottom = AppSpacing.spacingXs
            )
            .shadow(AppSpacing.spacingXxs)
            .clip(RoundedCornerShape(AppSpacing.spacingXxs))
            .background(color = AppColors.whiteColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .testTag("taskIcon")
                    .padding(
                        AppSpacing.spacingXxs
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Width and height both use iconSize, so the icon is square. The same placeholder
                // drawable is given for the loading state and the error state.
                ImageLoader.loadImage(
                    imageUrl = Uri.parse(taskListItem.taskIconImageUrl),
                    contentDescription = null,
                    placeholderOptions = ImageLoader.optionsFor(R.drawable.taskIconPlaceholder),
                    errorOptions = ImageLoader.optionsFor(R.drawable.taskIconPlaceholder),
                    modifier = Modifier
                        .padding(
                            start = AppSpacing.spacingMd,
                            top = AppSpacing.spacingMd
                        )
                        .height(dimensionResource(R.dimen.iconSize))
                        .width(dimensionResource(R.dimen.iconSize))
                )

            }
            Column(
                modifier = Modifier
                    .padding(
                        top = AppSpacing.spacingMd
                    )
                    .wrapContentHeight()
                    .wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The onClick lambda is empty, so tapping the frequency label does nothing.
                CompoundTextView(
                    drawableRes = R.drawable.frequencyIcon,
                    title = taskListItem.frequency,
                    onClick = { },
                    testTag = "taskFrequency",
                    padding = AppSpacing.spacingXs,
                    style = AppTheme.typography.body2
                )
                // The title sits under the frequency label, and its larger bottom padding
                // separates it from the peril row.
                Text(
                    text = taskListItem.title,
                    modifier = Modifier
                        .testTag("taskTitle")
                        .wrapContentHeight()
                        .padding(
                            start = AppSpacing.spacingSm,
                            end = AppSpacing.spacingSm,
                            top = AppSpacing.spacingXxs,
                            bottom = AppSpacing.spacingMd
                        ),
                    color = AppColors.dividerColor,
                    style = AppTheme.titleTextStyle
                )
            }
        }
        // This row is padded on all sides, so it still takes vertical space of twice spacingMd
        // when the task has no perils.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppSpacing.spacingMd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val size = taskListItem.perilItems.size
            // When perilItems is empty the loop does not run and the row stays empty.
            for (i in 0 until size) {
                    // Each peril icon is offset by spacingSm from the item before it. A null
                    // contentDescription means accessibility services skip these icons.
                    ImageLoader.loadImage(
                        imageUrl = Uri.parse(taskListItem.perilItems[i].perilIconUrl),
                        contentDescription = null,
                        placeholderOptions = ImageLoader.optionsFor(R.drawable.perilIconPlaceholder),
                        errorOptions = ImageLoader.optionsFor(R.drawable.perilIconPlaceholder),
                        modifier = Modifier
                            .padding(
                                start = AppSpacing.spacingSm
                            )
                            .wrapContentHeight()
                            .wrapContentHeight()
                    )
            }

        }
    }

}
