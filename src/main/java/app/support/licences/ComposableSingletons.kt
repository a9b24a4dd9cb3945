/*
 * Defines reusable composable lambdas for the support screen: a title text, three tinted icons
 * loaded from vector resources, and a filled-in rendering of the support information contents.
 * Each lambda is stored once as a property of this object, so every caller that passes one as slot
 * content receives the same instance. The lambdas read strings and drawables by resource id, so
 * they only work when invoked inside a composition.
 */
package app.support.licences

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.config.ConfigurationState
import app.res.ResourceIds
import app.res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing

internal object ComposableSingletons {
    /**
     * The title is drawn in the divider colour, not the highlight colour used by the help icon.
     */
    val titleText: @Composable () -> Unit = { Text(text = stringResource(id = StringResources.supportTitle), color = AppColors.dividerColor) }
    /**
     * Unlike the two chat icons, this one sets no size or test tag, so it takes Icon's default
     * size and UI tests cannot find it by tag.
     */
    val helpIcon: @Composable () -> Unit = {
        Icon(
            modifier = Modifier,
            imageVector = ImageVector.vectorResource(id = ResourceIds.helpIcon),
            contentDescription = stringResource(id = StringResources.helpIconDescription),
            tint = AppColors.highlightColor
        )
    }
    /**
     * The fixed extra-large size and the "chatHelp" tag let tests locate this icon and check its
     * bounds.
     */
    val chatHelpIcon: @Composable () -> Unit = {
        Icon(
            modifier = Modifier
                .size(AppSpacing.spacingXl)
                .testTag("chatHelp"),
            imageVector = ImageVector.vectorResource(id = ResourceIds.chatHelpIcon),
            tint = AppColors.dividerColor,
            contentDescription = stringResource(id = StringResources.chatHelpDescription)
        )
    }

    val chatbotOptionIcon: @Composable () -> Unit = {
        Icon(
            modifier = Modifier
                .size(AppSpacing.spacingXl)
                .testTag("chatbotOption"),
            imageVector = ImageVector.vectorResource(id = ResourceIds.chatbotOptionIcon),
            tint = AppColors.dividerColor,
            contentDescription = stringResource(id = StringResources.chatbotOptionDescription)
        )
    }

    // Sample screen contents with no-op callbacks
    val optionsContent: @Composable () -> Unit = {
        SupportInformationScreenContents({}, {}, {}, {}, {}, {}, {}, {}, {},
            ConfigurationState(
                asyncChat = false,
                showBranchLocator = true,
                buildVersion = "1.2.3"
            )
        )
    }
}
