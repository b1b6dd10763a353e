package com.dorrevex.platform.auth.presentation.emailconfirmation

import android.content.Intent
import android.content.openSupportedEmailApp
import android.content.queryEmailAppLaunchIntents
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.window.DialogProperties
import androidx.core.util.Consumer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview
import com.dorrevex.photo.designsystem.components.alert.SpectrumAlertDialog
import com.dorrevex.photo.designsystem.components.button.ButtonState
import com.dorrevex.photo.designsystem.components.button.ButtonStyle
import com.dorrevex.photo.designsystem.components.button.SpectrumButton
import com.dorrevex.photo.designsystem.components.content.LoadingOverlayContainer
import com.dorrevex.platform.auth.R
import com.dorrevex.platform.auth.navigation.LoginSignUpFeatureNavigator
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
public fun EmailConfirmationScreen(
    email: String,
    navigator: LoginSignUpFeatureNavigator,
) {
    // Koin passes the email as a parameter to the view model's definition, so the view model
    // receives the address this screen was opened with.
    val viewModel = koinViewModel<EmailConfirmationViewModel> { parametersOf(email) }
    // The screen recomposes on each new state, and collection pauses while the lifecycle is below
    // STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The screen must be hosted in a ComponentActivity because the new-intent listener needs it.
    // The cast throws if there is no activity or if it is another type.
    val activity = LocalActivity.current as ComponentActivity
    // The lambda is rebuilt only when the activity or navigator instance changes, so the success
    // effect always uses the current ones.
    val onLoggedIn = remember(activity, navigator) {
        {
            Toast.makeText(
                activity,
                activity.getString(R.string.LoginEmailLinkConfirmationScreen_LoggedInMessage_title),
                Toast.LENGTH_SHORT,
            ).show()

            // The toast is shown before leaving the auth flow, so the message appears while
            // navigation happens.
            navigator.completeAuthFlow()
        }
    }
    // The email apps are looked up once per activity rather than on every recomposition. This list
    // decides both whether the open-email button appears and what the click handler receives.
    val emailApps = remember(activity) { activity.queryEmailAppLaunchIntents() }
    val onOpenEmailApp = remember(activity, emailApps) { { activity.openSupportedEmailApp(emailApps) } }

    // The effect restarts whenever the state value changes and reacts only to the two states that
    // navigate. Loading, Error and any others are handled by the UI below.
    LaunchedEffect(state) {
        when (state) {
            is EmailConfirmationViewModel.EmailConfirmationState.Success -> onLoggedIn()
            is EmailConfirmationViewModel.EmailConfirmationState.NavigateBack -> navigator.popBack()
            else -> Unit
        }
    }

    // The button is hidden when no email app can handle the launch intents. For example, an empty
    // list gives showOpenEmailAppButton = false.
    EmailConfirmationScaffold(
        state = state,
        showOpenEmailAppButton = emailApps.isNotEmpty(),
        onOpenEmailAppClick = onOpenEmailApp,
        onNavigateBack = navigator::popBack,
    )

    // The dialog stays visible for as long as the state is Error. Retry or dismiss must move the
    // view model out of Error, or the dialog comes back on the next recomposition.
    if (state is EmailConfirmationViewModel.EmailConfirmationState.Error) {
        // Back press and outside taps are disabled, so the only way to close the dialog is one of
        // its two buttons.
        SpectrumAlertDialog(
            title = stringResource(R.string.LoginEmailLinkConfirmationScreen_Error_title),
            subtitle = stringResource(R.string.LoginEmailLinkConfirmationScreen_Error_subtitle),
            confirmButtonText = stringResource(R.string.Common_retry_button_label),
            dismissButtonText = stringResource(R.string.Common_dismiss_button_label),
            onConfirmationClick = viewModel::onRetry,
            onDismiss = viewModel::onDismissErrorDialog,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        )
    }

    // The email link comes back as a new intent to the running activity, not as a screen argument.
    // This effect forwards it to the view model.
    DisposableEffect(viewModel) {
        // Intents without data are ignored. When data is present, its full URI string is handed to
        // onHandleEmailLink unchanged.
        val emailLinkListener = Consumer<Intent> { intent ->
            intent.data?.toString()?.let { emailLink ->
                viewModel.onHandleEmailLink(emailLink)
            }
        }

        activity.addOnNewIntentListener(emailLinkListener)

        // The listener is removed when the screen leaves composition or the view model instance
        // changes. This stops a stale view model from receiving links and stops the activity from
        // holding the listener.
        onDispose {
            activity.removeOnNewIntentListener(emailLinkListener)
        }
    }

    // The system back gesture is consumed here, so leaving this screen happens only through the
    // sign-in-with-another-email button or a NavigateBack state.
    BackHandler {
        // Do nothing
    }
}

@Composable
private fun EmailConfirmationScaffold(
    state: EmailConfirmationViewModel.EmailConfirmationState,
    showOpenEmailAppButton: Boolean,
    onOpenEmailAppClick: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The loading overlay is tied only to the Loading state. Every other state renders without it.
    LoadingOverlayContainer(
        showLoading = state is EmailConfirmationViewModel.EmailConfirmationState.Loading,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            EmailConfirmationContent(
                state = state,
                showOpenEmailAppButton = showOpenEmailAppButton,
                onOpenEmailAppClick = onOpenEmailAppClick,
                onNavigateBack = onNavigateBack,
            )
        }
    }
}

@Composable
private fun ColumnScope.EmailConfirmationContent(
    state: EmailConfirmationViewModel.EmailConfirmationState,
    showOpenEmailAppButton: Boolean,
    onOpenEmailAppClick: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The navigation-bar inset and side and bottom padding keep the bottom button clear of the
    // system bar.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(
                start = SpectrumTheme.dimensions.spaceLg,
                end = SpectrumTheme.dimensions.spaceLg,
                bottom = SpectrumTheme.dimensions.spaceXl,
            ),
    ) {
        // Weight 1 gives this column all space left over after the optional button, which centres
        // the illustration and text and pins the button to the bottom.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null content description leaves the decorative image out of accessibility
            // services.
            Image(
                painter = painterResource(R.drawable.ic_email_confirmation),
                contentDescription = null,
                colorFilter = ColorFilter.tint(SpectrumTheme.colors.iconDefault),
            )

            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.space3xl))

            Text(
                text = stringResource(R.string.LoginEmailLinkConfirmationScreen_title),
                modifier = Modifier.fillMaxWidth(),
                style = SpectrumTheme.textStyles.title1(SpectrumTheme.colors.textDefault),
                textAlign = TextAlign.Center,
            )

            // The address is read from the state, so every state variant must carry the email for
            // this text to be filled in.
            Text(
                text = stringResource(R.string.LoginEmailLinkConfirmationScreen_description, state.email),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SpectrumTheme.dimensions.spaceMd),
                style = SpectrumTheme.textStyles.callout(SpectrumTheme.colors.textSecondary),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceMd))

            // This button triggers the same popBack that the NavigateBack state does.
            TextButton(
                onClick = onNavigateBack,
                modifier = Modifier.minimumInteractiveComponentSize(),
                contentPadding = PaddingValues(horizontal = SpectrumTheme.dimensions.spaceLg),
                content = ComposableSingletonsEmailConfirmationScreenKt.signInAnotherEmailText,
            )
        }

        // When no email app is available, the button is left out entirely rather than shown
        // disabled.
        if (showOpenEmailAppButton) {
            SpectrumButton(
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.Primary,
                state = ButtonState.Default(
                    stringResource(R.string.LoginEmailLinkConfirmationScreen_OpenEmail_button),
                ),
                onClick = onOpenEmailAppClick,
            )
        }
    }
}

/**
 * The preview renders the scaffold once per state from the parameter provider. The email button is
 * forced visible and the callbacks are no-ops, so no view model or activity is needed.
 */
@DefaultPreview
@Composable
private fun EmailConfirmationScreenPreview(
    @PreviewParameter(provider = EmailConfirmationPreviewParameterProvider::class)
    state: EmailConfirmationViewModel.EmailConfirmationState,
) {
    SpectrumTheme {
        EmailConfirmationScaffold(
            state = state,
            showOpenEmailAppButton = true,
            onOpenEmailAppClick = {},
            onNavigateBack = {},
        )
    }
}
