/*
 * Builds the support information screen in Jetpack Compose and connects each of its rows to an
 * action. SupportInformationScreen collects the view model's uiState1 as a ConfigurationState and
 * turns every row click into a concrete effect: an email chooser, a phone dial, a custom tab for
 * an AppUrl, or a navigation callback. SupportInformationScreenContents holds no view model or
 * Context. It takes only lambdas and the configuration and draws a scaffold with a toolbar above a
 * scrollable column. The toolbar reads the asyncChat flag through AsyncChatMenuActions to pick its
 * chat icon, and the column reads showBranchLocator and buildVersion from the same configuration.
 */
package app.support.licences

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel
import app.config.ConfigurationState
import app.links.AppUrl
import app.util2.dialNumber
import deeplink.openInCustomTab
import app.res.R
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.util2.startActivityIfResolvable

/**
 * Stateful entry point that owns the view model and Context and passes pure callbacks down. Back
 * navigation and the licences screen go to the caller's lambdas, while the other row actions are
 * resolved here.
 */
@Composable
fun SupportInformationScreen(
    viewModel: SupportInformationViewModel,
    onBack: () -> Unit,
    onNavigateLicenses: () -> Unit
) {
    // collectAsState subscribes to the flow while this composable is in the composition. Each new
    // ConfigurationState emitted triggers a recomposition that passes the new value down as
    // configuration.
    val state by viewModel.uiState1.collectAsState()
    // The Context is read during composition and captured by the click lambdas below. The lambdas
    // run later on tap, but they use this same Context to read strings and start activities.
    val context = LocalContext.current

    // Every link is opened with openInCustomTab on an AppUrl converted to a Uri. The phone number
    // comes from a string resource and is read at click time, not during composition.
    SupportInformationScreenContents(
        onBack = onBack,
        onChatMenuItemClicked = { viewModel.onChatMenuItemClicked() },
        onSupportEmailClick = { launchEmailChooser(context) },
        onSupportContactClick = {
            context.dialNumber(context.getString(R.string.support_info_contact_url))
        },
        onSendFeedbackClick = {
            context.openInCustomTab(AppUrl.FEEDBACK.toUri())
        },
        onTermsAndConditionsClick = {
            context.openInCustomTab(AppUrl.TERMS_AND_CONDITIONS.toUri())
        },
        onBranchLocatorClick = {
            context.openInCustomTab(AppUrl.MIVOZO_BRANCH_LOCATOR.toUri())
        },
        onPrivacyPolicyClick = {
            context.openInCustomTab(AppUrl.PRIVACY_POLICY.toUri())
        },
        onSoftwareLicenceClick = onNavigateLicenses,
        configuration = state
    )
}

/**
 * The opt-in is required because testTagsAsResourceId, used on the Scaffold below, is an
 * experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun SupportInformationScreenContents(
    onBack: () -> Unit,
    onChatMenuItemClicked: () -> Unit,
    onSupportEmailClick: () -> Unit,
    onSupportContactClick: () -> Unit,
    onSendFeedbackClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onBranchLocatorClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onSoftwareLicenceClick: () -> Unit,
    configuration: ConfigurationState
) {

    // Setting testTagsAsResourceId on the root exposes every testTag in this subtree, such as
    // "emailSupportCentre", as a resource id to UI Automator.
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        topBar = {
            Toolbar(configuration.asyncChat, onBack, onChatMenuItemClicked)
        }
    ) { paddingValue ->
        val paddingTop = paddingValue.calculateTopPadding()
        // The column scrolls vertically with its own remembered scroll state, so the full list
        // stays reachable on short screens. Its children are placed in the order written here.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Group heading drawn in iconColor. The rows that follow share the same start and end
            // padding, which keeps them aligned with this heading.
            Text(
                text = stringResource(id = R.string.support_information_support_heading),
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingLg,
                        end = AppSpacing.spacingLg,
                        bottom = AppSpacing.spacingXs
                    )
                    .testTag("supportTitle"),
                color = AppColors.iconColor,
                style = AppTheme.typography.body2,
            )
            // ClickableText passes the tapped character offset to onClick, and this code ignores
            // it. A tap anywhere on the text therefore fires the whole callback.
            ClickableText(
                text =AnnotatedString(text = stringResource(id = R.string.support_information_support_email)),
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingMd,
                        end = AppSpacing.spacingLg,
                        bottom = AppSpacing.spacingMd
                    )
                    .testTag("emailSupportCentre"),
                style = AppTheme.typography.subtitle1,
                onClick = { onSupportEmailClick() }
            )
            // Tapping this row runs onSupportContactClick, which at the call site dials the number
            // stored in a string resource.
            ClickableText(
                text = AnnotatedString(text = stringResource(id = R.string.support_information_support_contact)),
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingMd,
                        end = AppSpacing.spacingLg,
                        bottom = AppSpacing.spacingMd
                    )
                    .testTag("contactSupportCentre"),
                style = AppTheme.typography.subtitle1,
                onClick = { onSupportContactClick() })
            // The branch locator row is the only support row that depends on configuration. When
            // showBranchLocator is false it is left out entirely, and the feedback row moves up to
            // take its place.
            if(configuration.showBranchLocator) {
                ClickableText(
                    text = AnnotatedString(text = stringResource(id = R.string.support_information_branch_locator)),
                    modifier = Modifier
                        .padding(
                            start = AppSpacing.spacingLg,
                            top = AppSpacing.spacingMd,
                            end = AppSpacing.spacingLg,
                            bottom = AppSpacing.spacingMd
                        )
                        .testTag("branchLocator"),
                    style = MaterialTheme.typography.subtitle1,
                    onClick = { onBranchLocatorClick() }
                )
            }
            ClickableText(
                text = AnnotatedString(text = stringResource(id = R.string.support_information_feedback)),
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingMd,
                        end = AppSpacing.spacingLg,
                        bottom = AppSpacing.spacingMd
                    )
                    .testTag("sendFeedback"),
                style = AppTheme.typography.subtitle1,
                onClick = { onSendFeedbackClick() }
            )
            // Separates the support group above from the important information group below. Its
            // test tag identifies it apart from the second divider.
            Divider(
                modifier = Modifier.testTag("supportDivider"),
                color = AppColors.disabledColor
            )
            // This heading takes its bottom padding from a dimension resource, while the support
            // heading uses AppSpacing.spacingXs, so the gap below the two headings can differ.
            Text(
                text = stringResource(id = R.string.support_information_important_info_heading),
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingLg,
                        end = AppSpacing.spacingLg,
                        bottom = dimensionResource(id = R.dimen.padding_s)
                    )
                    .testTag("importantInfoTitle"),
                color = AppColors.iconColor,
                style = MaterialTheme.typography.body2,
            )
            // Tapping this row runs onTermsAndConditionsClick, which opens the terms URL in a
            // custom tab.
            ClickableText(
                text = AnnotatedString(text = stringResource(id = R.string.support_information_terms_and_condition)),
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingMd,
                        end = AppSpacing.spacingLg,
                        bottom = AppSpacing.spacingMd
                    )
                    .testTag("termsAndConditions"),
                style = MaterialTheme.typography.subtitle1,
                onClick = { onTermsAndConditionsClick() }
            )
            // The label comes from a string resource with a different prefix from the other rows.
            // The click still goes through onPrivacyPolicyClick.
            ClickableText(
                text = AnnotatedString(text = stringResource(id = R.string.student_support_privacy_policy)),
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingMd,
                        end = AppSpacing.spacingLg,
                        bottom = AppSpacing.spacingMd
                    )
                    .testTag("privacyPolicy"),
                style = MaterialTheme.typography.subtitle1,
                onClick = { onPrivacyPolicyClick() }
            )
            // This is the only row in the important information group that navigates inside the
            // app. It calls onSoftwareLicenceClick, which is onNavigateLicenses at the call site,
            // instead of opening a URL.
            ClickableText(
                text = AnnotatedString(text = stringResource(id = R.string.support_information_software_licence)),
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingMd,
                        end = AppSpacing.spacingLg,
                        bottom = AppSpacing.spacingMd
                    )
                    .testTag("softwareLicence"),
                style = AppTheme.typography.subtitle1,
                onClick = { onSoftwareLicenceClick() }
            )
            // Closes the important information group, before the build version block.
            Divider(
                modifier = Modifier.testTag("importantInfoDivider"),
                color = AppColors.disabledColor
            )
            // Static label for the build version. It has no bottom padding, so the value below
            // sits close to it.
            Text(
                text = stringResource(id = R.string.support_information_build_version_info),
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingMd,
                        end = AppSpacing.spacingLg
                    )
                    .testTag("buildVersion"),
                style = AppTheme.typography.subtitle1,
            )
            // The version text comes straight from configuration.buildVersion, so it changes
            // whenever the view model emits a new state.
            Text(
                text = configuration.buildVersion,
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingLg,
                        top = AppSpacing.spacingXs,
                        end = AppSpacing.spacingLg
                    )
                    .testTag("buildVersionValue"),
                color = AppColors.iconColor,
                style = AppTheme.typography.body1,
            )
        }
    }
}

/**
 * Top bar with a close button and a single chat action. Only isAsyncChat changes its appearance.
 */
@Composable
private fun Toolbar(
    isAsyncChat: Boolean,
    onBack: () -> Unit,
    onChatMenuClick: () -> Unit
) {
    // The navigation icon is a close cross, but it calls onBack and uses the back accessibility
    // label.
    TopAppBar(
        title = {
            Text(text = stringResource(id = R.string.topbar_support_information))
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(id = R.string.accessibility_back)
                )
            }
        },
        actions = {
            AsyncChatMenuActions(isAsyncChat = isAsyncChat, onClick = onChatMenuClick)
        },
        backgroundColor = AppColors.warningColor
    )
}

/**
 * Builds an ACTION_SENDTO intent whose data Uri is parsed from the email_url string resource. It
 * wraps that intent in a chooser titled by send_email_intent_title, so the user picks the app each
 * time, then hands the chooser to startActivityIfResolvable.
 */
private fun launchEmailChooser(context: Context) {
    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(context.getString(R.string.email_url)))
    val chooserIntent = Intent.createChooser(emailIntent, context.getString(R.string.send_email_intent_title))
    context.startActivityIfResolvable(chooserIntent)
}

/**
 * Both branches use the same click handler and content description, so only the icon changes:
 * HelpOutline when isAsyncChat is true and Chat when it is false.
 */
@Composable
private fun AsyncChatMenuActions(isAsyncChat: Boolean, onClick: () -> Unit) {
    // Both branches call onClick, which goes through the toolbar to
    // viewModel.onChatMenuItemClicked. The flag changes only the icon, never what the tap does.
    if (isAsyncChat) {
        IconButton(onClick = onClick) {
            Icon(
                imageVector = Icons.Default.HelpOutline,
                contentDescription = stringResource(id = R.string.accessibility_support_menu)
            )
        }
    } else {
        IconButton(onClick = onClick) {
            Icon(
                imageVector = Icons.Default.Chat,
                contentDescription = stringResource(id = R.string.accessibility_support_menu)
            )
        }
    }
}
