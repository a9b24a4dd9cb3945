/*
 * Shows third-party licence text under a toolbar on a scrolling screen. The stateful entry starts
 * a lifecycle-tied effect that asks the view model for licences. It collects licencesText1 as
 * state and hands the string to a stateless content composable. That composable renders the text
 * in a classic Android text view hosted inside Compose.
 */
package app.support.licences

import android.text.method.LinkMovementMethod
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import app.res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing
import commonui.Toolbar
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel

@Composable
fun ThirdPartyLicencesScreen(
    viewModel: SupportInformationViewModel,
    onNavigateBack: () -> Unit
) {
    // Passes the current lifecycle owner and the getLicences call to the effect helper, which
    // decides when loading runs.
    ViewModelDisposableEffect(
        LocalLifecycleOwner.current,
        viewModel,
        { viewModel.getLicences() }
    )

    // Each new value emitted by the flow recomposes this screen and pushes the new text down.
    val licencesText by viewModel.licencesText1.collectAsState()

    ThirdPartyLicencesScreenContents(
        licencesText,
        onNavigateBack
    )
}

@Composable
private fun ThirdPartyLicencesScreenContents(text: String, onNavigateBack: () -> Unit) {
    Scaffold(
        topBar = {
            Toolbar(
                titleRes = StringResources.thirdPartyLicencesTitle,
                onBack = onNavigateBack,
            )
        }
    ) { paddingValues ->

        val topPadding = paddingValues.calculateTopPadding()

        // Only horizontal spacing is applied; the vertical scroll lets long licence text grow past
        // the screen height.
        Column(
            modifier = Modifier
                .padding(start = AppSpacing.spacingLg, end = AppSpacing.spacingLg)
                .verticalScroll(rememberScrollState())
        ) {
            LargeTextView(text)
        }
    }
}

@Composable
private fun LargeTextView(text: String) {
    // The factory builds the view once, while update reapplies text, colour and link handling on
    // recomposition; LinkMovementMethod makes links in the text respond to taps.
    AndroidView(
        factory = LargeTextViewFactory,

        modifier = Modifier,

        update = {
            it.text = text
            it.setTextColor(AppColors.iconColor.toArgb())
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    )
}
