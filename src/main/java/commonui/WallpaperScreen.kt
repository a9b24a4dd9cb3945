/*
 * Fills the screen with a wallpaper picked by the background type: either a cropped static
 * drawable or a Lottie animation that loads from an asset file and loops forever. WallpaperScreen
 * wraps the content in a Surface and branches on the type, and each private helper draws one kind.
 * Any other type leaves the Surface empty.
 */
package commonui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.WallpaperViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WallpaperScreen(wallpaperImage: WallpaperViewModel.WallpaperBackground) {
    // Exposing test tags as resource ids lets UI automation find the tagged children below by id.
    Surface(modifier = Modifier
            .fillMaxSize()
            .semantics { testTagsAsResourceId = true }
    ) {
        // Any other background kind draws nothing and leaves a blank full-size Surface.
        when (wallpaperImage) {
            is WallpaperViewModel.WallpaperBackground.FullscreenStatic -> WallpaperScreenStaticContents(staticImageResId = wallpaperImage.staticImageResId)
            is WallpaperViewModel.WallpaperBackground.FullscreenAnimated -> WallpaperScreenDynamicContents(jsonFile = wallpaperImage.jsonFile)
            else -> Unit
        }
    }
}

@Composable
private fun WallpaperScreenDynamicContents(jsonFile: String) {
    // The composition loads asynchronously and stays null until the asset file is parsed, and
    // LottieAnimation draws nothing until then.
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.Asset(jsonFile))
    // Progress runs from 0 to 1 and then restarts with no end. Passing it as a lambda means it is
    // read only when drawing, on each frame.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Bottom-centre alignment keeps the animation anchored to the bottom of the screen, and
        // turning clipping off lets it draw past its composition bounds.
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .fillMaxSize()
                .testTag("animatedImageHeader"),
            alignment = Alignment.BottomCenter,
            clipToCompositionBounds = false,
        )
    }
}

@Composable
private fun WallpaperScreenStaticContents(@DrawableRes staticImageResId: Int) {
    // Crop keeps the aspect ratio and scales the image to cover its bounds, cutting off the
    // overflow. With no content description, accessibility services skip it.
    Image(
        painter = painterResource(staticImageResId),
        contentDescription = null,
        modifier = Modifier.testTag("staticWallpaperImage"),
        contentScale = ContentScale.Crop,
    )
}
