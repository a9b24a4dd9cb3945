/*
 * Turns each pager page about its outer edge as it scrolls, up to 90 degrees at one page away, and
 * hides pages further off.
 */
package pager.transition

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.abs

/**
 * Alters the transitions of a pager, rotating each page about its outer edge as it scrolls.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.pagerRotation(pagerState: PagerState, page: Int): Modifier = graphicsLayer {

  cameraDistance = 32f
  // For example, page 3 with current page 2 at fraction 0.25 gets -0.75, so it pivots on its left
  // edge with rotationY -67.5.
  val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction

  alpha = if (pageOffset < -1.0f) {
    0.0f
  }
  else if (pageOffset <= 0.0f) {
    transformOrigin = TransformOrigin(0.0f, 0.5f)
    rotationY = -90.0f * abs(pageOffset)
    1.0f
  }
  else if (pageOffset <= 1.0f) {
    transformOrigin = TransformOrigin(1.0f, 0.5f)
    rotationY = 90.0f * abs(pageOffset)
    1.0f
  }
  else {
    0.0f
  }

}
