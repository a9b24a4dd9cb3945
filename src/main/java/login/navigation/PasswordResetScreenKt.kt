/*
 * Shows the forgot-password step of a login flow and wires it to two view models.
 * PasswordResetScreen reads input, loading and error state from the reset view model and forwards
 * user actions to it as events. It reacts to the reset view model's navigation events by updating
 * the shared view model's current node or by showing a snackbar. Navigation requests from the
 * shared view model are passed out through onNavigate. PasswordResetContent holds no state: it
 * picks a full-screen error page, or the form with its toolbar, snackbar host, loading overlay and
 * alert dialog, purely from the values it is given.
 */
package login.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordResetViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordResetViewModel.PasswordResetEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.material.SnackbarHost
import app.links.AppUrl
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.R
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.ui.util.HapticUtils
import app.auth.callback.AuthErrorCode
import commonui.ErrorScreen
import commonui.NoNetworkErrorScreen
import commonui.LoadingProgressOverlay
import commonui.Toolbar
import commonui.alertMessageDialog
import commonui.StyledSnackbar
import commonui.ValidatableTextField
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Stateful entry point. The node read from the shared view model is passed into the reset events,
 * so the reset view model knows which step of the flow it acts on.
 */
@Composable
internal fun PasswordResetScreen(
  passwordResetViewModel: PasswordResetViewModel,
  sharedViewModel: SharedViewModel,
  onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
) {
  // Read directly from the state values, so the screen recomposes whenever the input or loading
  // state changes.
  val password : InputState = passwordResetViewModel.inputState.value
  val currentNode by sharedViewModel.getCurrentState()
  val snackbarText = stringResource(android.R.string.ok)
  val networkText = stringResource(R.string.loginerror_network)
  val genericText = stringResource(R.string.loginerror_generic)
  val onInvalidText = stringResource(R.string.errormessage_invalidcreds)
  val view = LocalView.current
  val isLoading = passwordResetViewModel.isLoading.value
  // Built once from the node present on first composition; later node changes don't rebuild it,
  // but the UiError handler below writes new states into it.
  val defaultErrorStateRemember = remember { passwordResetViewModel.errorStateFor(currentNode) }
  // Remembered so the same host is shared between the snackbar calls in the effect and the
  // Scaffold that displays them.
  val snackbarHostState = remember { SnackbarHostState() }

  // Keyed on Unit, so it starts once when the screen enters composition and is cancelled when it
  // leaves; the email is prefilled before either collector starts.
  LaunchedEffect(Unit) {
    passwordResetViewModel.updateEmailFromCallback(currentNode)

    // Runs both collectors concurrently inside the effect, so cancelling the effect stops both of
    // them.
    coroutineScope {

      launch {
        sharedViewModel.getNavigationState().collect { event ->
          if (event is SharedViewModel.NavigationEvent.Navigate) {
            // Only Navigate events are forwarded, rewrapped with the same route; any other
            // navigation state is ignored.
            onNavigate(SharedViewModel.NavigationEvent.Navigate(event.route))
          }
        }
      }

      launch {
        passwordResetViewModel.navigationEvents.collect { event ->
          when (event) {
            is LoginNavigationEvent.NodeSuccess -> {
              HapticUtils.performRejectHaptic(view)
              sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.SetCurrentNode(event.node))
            }

            is LoginNavigationEvent.UiError -> {
              // A failing step may still return a node; if it does, that node becomes the shared
              // current node before the error is shown.
              event.node?.let {
                sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.UpdateCurrentNode(it))
              }
              HapticUtils.performConfirmHaptic(view)
              // Only a DefaultErrorState replaces the held state, so for any other error type the
              // snackbar below is picked from whatever state was held before.
              if (event.errorState is DefaultErrorState) {
                defaultErrorStateRemember.value = event.errorState
              }
              // showSnackbar suspends until the snackbar is dismissed or its action is pressed, so
              // later events from this flow wait until then. Codes other than these three show no
              // snackbar.
              when (defaultErrorStateRemember.value.snackbarType) {
                AuthErrorCode.NETWORK -> {
                  snackbarHostState.showSnackbar(networkText, snackbarText)
                }
                AuthErrorCode.GENERIC -> {
                  snackbarHostState.showSnackbar(genericText, snackbarText)
                }

                AuthErrorCode.INVALID_USERNAME -> {
                  snackbarHostState.showSnackbar(onInvalidText, snackbarText)
                }

                else -> {}
              }
            }

            else -> {}
          }
        }
      }
    }
  }

  val showBankHint = passwordResetViewModel.isMeltaTecEnabled()

  // Each callback turns a UI action into a reset event, carrying the current node where the view
  // model needs it. The brands link is the exception: it goes through the shared view model as a
  // URL navigation.
  PasswordResetContent(
    onBackClick = {
      passwordResetViewModel.onEvent(PasswordResetEvent.OnCancelClick(currentNode))
    },
    isLoading = isLoading,
    errorState = defaultErrorStateRemember.value,
    inputState = password,
    onEmailChange = { passwordResetViewModel.onEvent(PasswordResetEvent.OnEmailChange(it)) },
    onNextClick = {
      passwordResetViewModel.onEvent(PasswordResetEvent.OnNextClicked(currentNode))
    },
    onDismissUserLocked = {
      passwordResetViewModel.onEvent(PasswordResetEvent.DismissUserLockedDialog)
    },
    onRetry = { passwordResetViewModel.onEvent(PasswordResetEvent.RestartAuthTree) },
    alertTitleId = { passwordResetViewModel.alertTitleRes() },
    alertMessageId = { passwordResetViewModel.alertMessageRes() },
    snackbarHostState = snackbarHostState,
    onOurBrands = {
      sharedViewModel.processUiEvent(
        SharedViewModel.UiEvent.NavigateToUrl(
          AppUrl.OUR_BRANDS.toUri(),
        ),
      )
    },
    showBankHint = showBankHint,
  )
}

/**
 * Layout is chosen entirely from the arguments; nothing here is remembered except the scaffold
 * state wrapping the given snackbar host.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PasswordResetContent(
  modifier: Modifier = Modifier,
  onBackClick: () -> Unit,
  isLoading: Boolean,
  errorState: DefaultErrorState,
  inputState: InputState,
  onEmailChange: (String) -> Unit,
  onNextClick: () -> Unit,
  onDismissUserLocked: () -> Unit,
  onRetry: () -> Unit,
  onOurBrands: () -> Unit,
  alertTitleId: () -> Int?,
  alertMessageId: () -> Int,
  snackbarHostState: SnackbarHostState,
  showBankHint: Boolean,
) {
  // The network page wins when both full-screen flags are set. Either full-screen page replaces
  // the whole Scaffold, so the toolbar, form and snackbars are not shown.
  if (errorState.showFullscreenNetworkError) {
    NoNetworkErrorScreen(onTryAgain = onRetry, onVisitWebsite = onOurBrands)
  } else if (errorState.showFullscreenGenericError) {
    ErrorScreen(onTryAgain = onRetry, onVisitWebsite = onOurBrands)
  } else {
    // testTagsAsResourceId exposes the testTag values below as resource ids to UI automation
    // tools.
    Scaffold(
      modifier = Modifier.semantics {
        testTagsAsResourceId = true
      },
      scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
      topBar = {
        Toolbar(
          onBack = onBackClick,
          backgroundColor = AppColors.scrimColor,
          iconRes = R.drawable.ic_back,
          titleRes = R.string.forgot_password_toolbar_title,
          elevation = AppSpacing.spacingNone,
        )
      },
      snackbarHost = { SnackbarHost(hostState = it) { data -> StyledSnackbar(data) } },
    ) { paddingValues ->
      // The top padding is computed but not applied; the column uses uniform padding.
      paddingValues.calculateTopPadding()
      Column(
        modifier =
        modifier
          .fillMaxWidth()
          .fillMaxHeight()
          .padding(AppSpacing.spacingXxl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Text(
          text = stringResource(R.string.login_forgot_password_heading),
          style = AppTheme.titleTextStyle,
          modifier = Modifier
            .testTag("forgotPasswordTitle"),
        )
        Spacer(modifier = Modifier.height(AppSpacing.spacingMd))
        Text(
          text = stringResource(R.string.login_forgot_password_subtitle),
          style = AppTheme.bodyTextStyle.copy(color = AppColors.iconColor),
          textAlign = TextAlign.Center,
          modifier = Modifier
            .testTag("forgotPasswordDescription"),
        )
        Spacer(modifier = Modifier.height(AppSpacing.spacingXxl))

        // A change longer than 100 characters is dropped whole rather than cut. Pasting 101
        // characters leaves the field at its previous value, since the text shown comes from
        // inputState.
        ValidatableTextField(
          inputState = inputState,
          modifier = Modifier
            .fillMaxWidth()
            .testTag("emailTextField"),
          label = stringResource(R.string.login_cardnumber),
          keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
          ),
          onValueChange = {
            if (it.length <= 100) onEmailChange(it)
          },
        )

        Spacer(modifier = Modifier.height(AppSpacing.spacingXlWide))

        ButtonPrimary(
          modifier =
          Modifier
            .fillMaxWidth()
            .testTag("forgotPasswordNext"),
          text = stringResource(R.string.login_forgot_password_next),
          onClick = onNextClick,
        )

        // The spacer and the hint are added together, so hiding the hint leaves no extra gap under
        // the button.
        if (showBankHint) {
          Spacer(modifier = Modifier.height(AppSpacing.spacingXl))

          Text(
            text = stringResource(R.string.reset_password_bank_hint),
            style = AppTheme.bodyTextStyle.copy(color = AppColors.iconColor),
            textAlign = TextAlign.Center,
            modifier = Modifier
              .testTag("resetPasswordBankHint"),
          )
        }
      }

      // While loading, the overlay replaces the alert dialog, so a pending dialog appears only
      // once loading ends.
      if (isLoading) {
        LoadingProgressOverlay(show = true)
      } else {
        // The title and message lambdas are called only here, when the dialog is shown; a null
        // title id is passed through to the dialog as is.
        if (errorState.showAlertDialog) {
          alertMessageDialog(
            titleRes = alertTitleId(),
            messageRes = alertMessageId(),
            negativeRes = R.string.alert_dismiss,
            dismissButtonOnClick = onDismissUserLocked,
          )
        }
      }
    }
  }
}
