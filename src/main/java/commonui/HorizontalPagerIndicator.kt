/*
 * Draws a centred row of dots, one per page, filling the dot whose index equals the pager's
 * current page with activeColor and every other dot with inactiveColor; reading currentPage here
 * recomposes the row when the page changes.
 */
package commonui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.theme.AppColors
import app.theme.AppSpacing

@Composable
fun HorizontalPagerIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    pagerState: PagerState,
    activeColor: Color = AppColors.successColor,
    inactiveColor: Color = AppColors.primaryColor,
) = Row(
    modifier
        .padding(top = AppSpacing.spacingMd)
        .wrapContentHeight()
        .fillMaxWidth(),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Bottom
) {
    // Only dots after the first get a spacingXs start gap, so three dots have two gaps.
    repeat(pageCount) {
        // clip precedes background so the fill is round, and size follows padding so the gap sits
        // outside the spacingXs circle.
        Box(Modifier
            .padding(
                start = if (it != 0) AppSpacing.spacingXs else AppSpacing.spacingNone)
            .clip(CircleShape)
            .background(if (pagerState.currentPage == it) activeColor else inactiveColor)
            .size(AppSpacing.spacingXs))
    }
}
