/*
 * Draws a tappable row made of an icon followed by a title, both inside one clickable column, so a
 * tap on the icon or the text calls the same onClick. The title carries a test tag that is also
 * exposed as a resource id for UI automation.
 */
package commonui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.AppSpacing
import app.theme.AppTheme

/**
 * The opt-in is needed because testTagsAsResourceId, set on the title below, is an experimental
 * Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CompoundTextView(
    @DrawableRes drawableRes: Int,
    title: String,
    onClick: () -> Unit,
    testTag: String = "titleText",
    padding: Dp = AppSpacing.spacingSm,
    style: TextStyle = AppTheme.titleTextStyle,
) {
    // The click handler sits on the outer column, so its touch area covers the whole
    // icon-and-title row rather than the text alone.
    Column(
        modifier = Modifier
            .clickable(onClick = { onClick() }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null contentDescription makes accessibility services skip the icon, leaving the
            // title as the only spoken label.
            Image(
                painter = painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )
            Text(
                text = title, modifier = Modifier
                    .semantics {
                        // Setting this lets UI automation tools find the title by the testTag
                        // string, which defaults to "titleText", as if it were a resource id.
                        testTagsAsResourceId = true
                    }
                    .testTag(testTag)
                    .padding(start = padding, end = padding),
                style = style,
            )
        }
    }
}
