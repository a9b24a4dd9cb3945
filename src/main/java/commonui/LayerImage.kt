package commonui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

/**
 * A decorative drawable painted in one tint colour. It has no content description, so screen
 * readers skip it and read the text beside it.
 */
@Composable
fun LayerImage(
    @DrawableRes layerId: Int,
    tintColor: Color,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(id = layerId),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(tintColor),
    )
}
