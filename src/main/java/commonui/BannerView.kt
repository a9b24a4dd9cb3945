/*
 * Renders a tappable banner card with an icon, a title and subtitle, and an optional close button,
 * plus two panels that host it. BannerView takes all text, colours and icons as parameters with
 * theme defaults and reports taps only through its two callbacks, leaving any state to the caller.
 * BannerViewPanel shows the banner only while the Hilt-provided view model's visibility flag is
 * true, and sends close taps back to that view model. HomeBannerViewPanel always shows the banner
 * with a different subtitle and passes banner taps to its own caller. Both panels expose test tags
 * as resource ids.
 */
package commonui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.hilt.navigation.compose.hiltViewModel
import app.res.ResourceIds
import res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.BannerViewModel

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BannerView(
    backgroundColor: Color = AppColors.whiteColor,
    iconRes: Int = ResourceIds.box,
    iconTint: Color = AppColors.shadowColor,
    title: String = stringResource(id = StringResources.boxQuestionTitle),
    titleColor: Color = AppColors.dividerColor,
    subtitle: String = stringResource(id = StringResources.boxQuestionDescription),
    subtitleColor: Color = AppColors.iconColor,
    closeIconRes: Int = ResourceIds.close,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    closeIconTint: Color = AppColors.infoColor,
    showCloseIcon: Boolean = true,
    onCloseBanner: () -> Unit,
    onBannerClicked: () -> Unit
) {

    // Clickable comes first, so taps anywhere on the full-width card fire onBannerClicked.
    // Background follows clip, so the fill takes the rounded corners. testTagsAsResourceId makes
    // the inner test tags visible to UI tests as resource ids.
    Box(
        modifier = Modifier
            .clickable { onBannerClicked() }
            .fillMaxWidth()
            .shadow(AppSpacing.spacingXxs)
            .clip(RoundedCornerShape(AppSpacing.spacingXxs))
            .wrapContentHeight()
            .semantics(properties = { testTagsAsResourceId = true })
            .background(color = backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The row centres its children vertically. The close button can override this through
        // verticalAlignment.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .testTag("bannerIcon")
                    .padding(all = AppSpacing.spacingXxs)
            ) {
                LayerImage(
                    layerId = iconRes,
                    tintColor = iconTint,
                )
            }
            // With fill = false, the text column gets at most the width left over after the icon
            // and the close button or spacer. It can be narrower, so long text wraps instead of
            // pushing the close button off the card.
            Column(
                modifier = Modifier
                    .weight(weight = 1f, fill = false)
                    .padding(all = AppSpacing.spacingXxs)
                    .wrapContentHeight()
                    .wrapContentWidth()
            ) {
                // The title's top padding and the subtitle's bottom padding both use spacingMd, so
                // the text block has equal space above and below it.
                Text(
                    modifier = Modifier
                        .testTag("bannerTitle")
                        .wrapContentHeight()
                        .padding(
                            top = AppSpacing.spacingMd
                        ),
                    text = title,
                    color = titleColor,
                    style = AppTheme.typography.body2
                )

                Text(
                    modifier = Modifier
                        .testTag("bannerSubtitle")
                        .wrapContentHeight()
                        .padding(
                            top = AppSpacing.spacingHairline,
                            bottom = AppSpacing.spacingMd
                        ),
                    text = subtitle,
                    color = subtitleColor,
                    style = AppTheme.typography.body1
                )
            }
            // The button is only composed when showCloseIcon is true, so onCloseBanner can only
            // fire in that case.
            if (showCloseIcon) {
                IconButton(
                    modifier = Modifier
                        .padding(
                            top = AppSpacing.spacingXxs
                        )
                        .testTag("closeIcon")
                        .align(alignment = verticalAlignment),
                    onClick = { onCloseBanner() }) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = closeIconRes),
                        contentDescription = null,
                        tint = closeIconTint
                    )
                }
            } else {
                // Without a close button, the text column (weight 1) and this spacer (weight 0.15)
                // share the leftover width. The text can take up to 1/1.15, about 87 percent, and
                // the spacer keeps the rest clear on the right.
                Spacer(modifier = Modifier.weight(weight = .15f))
            }

        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BannerViewPanel(
    model: BannerViewModel = hiltViewModel()
) {
    // The semantics modifier takes the setter as a lambda with the receiver type written out. It
    // does the same job as the inline lambda in BannerView.
    val semanticsSetter: SemanticsPropertyReceiver.() -> Unit = {
        testTagsAsResourceId = true
    }

    Column(
        modifier = Modifier
            .semantics(properties = semanticsSetter)
            .fillMaxWidth()
            .padding(all = AppSpacing.spacingMd)
    ) {
        // collectAsState needs no initial value here, because it starts from the flow's current
        // value. Each new emission recomposes the panel and adds or removes the banner.
        val bannerVisible by model.bannerVisible.collectAsState()
        if (bannerVisible) {
            // Only the callbacks are passed, so the banner uses every default: the box icon, its
            // title and its description.
            BannerView(
                onCloseBanner = { model.onCloseBannerClicked() },
                onBannerClicked = { }
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HomeBannerViewPanel(
    model: BannerViewModel = hiltViewModel(),
    onBannerClicked: () -> Unit
) {
    val context: Context = LocalContext.current
    val semanticsSetter: SemanticsPropertyReceiver.() -> Unit = {
        testTagsAsResourceId = true
    }

    Column(
        modifier = Modifier
            .semantics(properties = semanticsSetter)
            .fillMaxWidth()
    ) {
        // This banner does not depend on the view model's visibility flag. It is always composed
        // and swaps only the default subtitle.
        BannerView(
            subtitle = stringResource(id = StringResources.manageYourInsuranceDescription),
            onCloseBanner = { },
            onBannerClicked = { onBannerClicked() }
        )
    }
}
