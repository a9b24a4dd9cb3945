/*
 * Draws a drawable resource as a decorative icon, centred inside a filled circle of the given
 * size.
 */
package commonui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.res.ResourceIds
import app.theme.AppColors
import app.theme.AppSpacing

@Composable
fun LayerImageView(
    resId: Int = ResourceIds.defaultLayerImage,
    size: Dp = 56.dp,
    backgroundColor: Color = AppColors.shadowColor
) {
    // clip comes before background, so the fill is drawn as a circle. The padding after it insets
    // the image, and the Image adds its own padding, so the picture sits two spacingXxs steps
    // inside the circle's edge.
    Box(
        modifier = Modifier
            .size(size)
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center)
            .clip(CircleShape)
            .background(color = backgroundColor)
            .padding(AppSpacing.spacingXxs)
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            modifier = Modifier.padding(AppSpacing.spacingXxs)
        )
    }
}
