/*
 * Renders the task list screen: a toolbar, a two-tab row and a swipeable pager that shows
 * available or completed tasks, plus a loading dialog. TaskListScreen reads state from the view
 * model and hands plain values to TaskListScreenContents. That function creates one PagerState and
 * shares it between TabLayout and TabContent, so tapping a tab scrolls the pager and swiping the
 * pager moves the selected tab. The label order in tabData must match the page order in
 * TabContent.
 */
package completedtask

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.insurance.myhomerewards.presentation.viewmodel.SelviTecViewModel
import app.tasks2.TaskList
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import commonui.LoadingDialog
import commonui.Toolbar
import selvitec.R
import kotlinx.coroutines.launch

@Composable
fun TabContent ( pagerState : PagerState , taskList : TaskList ) {
    // The page count comes from the shared pager state, which is set to 2, so only pages 0 and 1
    // are ever requested.
    HorizontalPager ( state  =  pagerState )  {
        page -> when  (page) {
            // Page 0 pairs with the first label, the available tasks string, and page 1 with the
            // completed tasks string.
            0 ->  AvailableTaskScreen ( taskList.availableTasksList )
            1 ->  CompletedTaskScreen ( taskList.completedTasksList )
        }
    }
}
@Composable
fun TabLayout(
    tabData: List<String>,
    pagerState: PagerState
){
    // animateScrollToPage is a suspend function, so tab clicks need a coroutine scope tied to this
    // composition.
    val coroutineScope = rememberCoroutineScope()
    val containerColor = AppColors.shadowColor
    // The selected index and the indicator both read pagerState.currentPage, so a swipe recomposes
    // the row and the highlight follows the visible page.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = containerColor,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(
                    tabPositions[pagerState.currentPage]
                ),
                height = AppSpacing.spacingHairline,
                color = AppColors.hintColor
            )
        } ,
        divider = TaskListComposables.spacerLambda,
        tabs = {
            tabData.forEachIndexed { index, label ->
                val selected = pagerState.currentPage == index
                // A tab's text colour and selected flag depend on whether its index equals the
                // current page.
                Tab(
                    selected = selected,
                    onClick = {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        Text(
                            color = if (selected) AppColors.dividerColor else AppColors.iconColor ,
                            text = label ,
                            modifier = Modifier.testTag(label + "Tab") ,
                            style = AppTheme.typography.button
                        )
                    }
                )
            }
        }
    )
}
@Composable
fun TaskListScreen(viewModel: SelviTecViewModel, onNavigateBack: () -> Unit) {
    // collectAsState subscribes to the flow and recomposes the screen each time a new TaskList is
    // emitted.
    val taskList = viewModel.contentFlow.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val showLoading by remember { viewModel.loading }
    // Passes refreshTasksList as the start callback, so the list reload is tied to the screen's
    // lifecycle owner and does not run on every recomposition.
    ViewModelDisposableEffect(
        lifecycleOwner = lifecycleOwner,
        viewModel = viewModel,
        onStart = { viewModel.refreshTasksList() }
    )
    TaskListScreenContents(
        showLoading = showLoading,
        taskList = taskList.value,
        onNavigateBack = onNavigateBack,
    )

}
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun TaskListScreenContents (
    showLoading: Boolean ,
    taskList: TaskList ,
    onNavigateBack: () -> Unit ,
) {
    Scaffold ( modifier = Modifier
        .background ( AppColors.captionColor )
        .semantics ( mergeDescendants = false ) {
            // This exposes testTag values, such as the label plus "Tab", as resource ids for UI
            // automation tools.
            testTagsAsResourceId = true
        } ,
        topBar = {
            Toolbar (
                onBack = onNavigateBack ,
                backgroundColor = AppColors.shadowColor ,
                titleRes = R.string.task_list_title ,
                elevation = AppSpacing.spacingNone
            )
        }
    ) {
            paddingValues : PaddingValues ->
        // The top padding is computed but not applied to the layout.
        paddingValues.calculateTopPadding()
        val tabData = listOf ( stringResource ( R.string.available_tasks ) , stringResource ( R.string.completed_tasks ) )
        // The page-count lambda returns tabData.size, which is 2. The pager starts on the
        // available tasks page.
        val pagerState = rememberPagerState ( initialPage = 0 ) { tabData.size  }
        Column ( modifier = Modifier.fillMaxSize() ) {
            TabLayout (
                 pagerState = pagerState ,
                 tabData = tabData
            )
            TabContent (
                 pagerState = pagerState,
                 taskList = taskList
            )
            // The dialog is added only while loading is true. The flag is also passed in, so the
            // dialog gets it explicitly.
            if (showLoading) {
                LoadingDialog(showLoading, stringResource(R.string.loading))
            }
        }
    }
}
