/*
 * Gates composable content behind an age check and shows a matching screen for every other check
 * result. The public container gets a view model from Koin and collects its state only while the
 * lifecycle is active. It also runs an auto-retry check on each resume and sets a pending
 * auto-retry flag on pause or dispose. A stateless content composable maps each state to the
 * wrapped content, a loading spinner, or an explanation screen with back and optional retry
 * actions. The preview drives that same composable directly, with no view model.
 */
package com.dorrevex.platform.auth.presentation.age

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview
import com.dorrevex.photo.designsystem.components.appbar.SpectrumTopAppBar
import com.dorrevex.photo.designsystem.components.appbar.SpectrumTopAppBarType
import com.dorrevex.photo.designsystem.components.button.ButtonState
import com.dorrevex.photo.designsystem.components.button.SpectrumButton
import com.dorrevex.photo.designsystem.components.content.LoadingOverlayDefaults
import com.dorrevex.platform.auth.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point for callers: verifiedContent is composed only when the state allows it, and
 * onCancelAgeVerification is used as the back action on every explanation screen.
 */
@Composable
fun AgeVerificationContainer(
    onCancelAgeVerification: () -> Unit,
    verifiedContent: @Composable () -> Unit,
) {
    val viewModel = koinViewModel<AgeVerificationViewModel>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes during that time are only picked up after returning.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so the effect is torn down and restarted if a different instance is
    // supplied; otherwise it runs again on each ON_RESUME.
    LifecycleResumeEffect(viewModel) {
        viewModel.verifyAutoRetryAgeRequirements()

        // Runs on ON_PAUSE and also when the effect leaves composition, so the flag is set in both
        // cases and never cleared here.
        onPauseOrDispose {
            viewModel.setPendingAutoRetryAgeRequirements(true)
        }
    }

    AgeVerificationContainerContent(
        state = state,
        verifiedContent = verifiedContent,
        onBackClick = onCancelAgeVerification,
        onRetryClick = viewModel::verifyAgeRequirements,
    )
}

@Composable
private fun AgeVerificationContainerContent(
    state: AgeVerificationState,
    verifiedContent: @Composable () -> Unit,
    onBackClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    when (state) {
        // Unavailable is handled like Verified, so the wrapped content is still shown when the
        // check itself cannot run.
        AgeVerificationState.Verified,
        AgeVerificationState.Unavailable,
            -> verifiedContent()

        AgeVerificationState.Loading -> LoadingContent()

        // Passing a null retry callback hides the button, leaving back navigation as the only
        // action on this screen.
        AgeVerificationState.NotVerified -> AgeVerificationContent(
            title = stringResource(R.string.AgeVerification_NotElegibleError_title),
            message = stringResource(R.string.AgeVerification_NotElegibleError_description),
            onBackClick = onBackClick,
            retryButtonText = null,
            onRetryClick = null,
        )

        AgeVerificationState.Unknown -> {
            val context = LocalContext.current
            // Remembered per context, so the launcher lambda is rebuilt only when LocalContext
            // changes, not on every recomposition.
            val openPlayStoreUpdate = remember(context) {
                {
                    // Any failure to start the activity, such as no app handling the URI, is
                    // caught and dropped, so the button then does nothing visible.
                    runCatching {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(AgeVerificationContainerDefaults.playStoreURL),
                            )
                        )
                    }
                }
            }
            AgeVerificationContent(
                title = stringResource(R.string.AgeVerification_VerificationRequired_title),
                message = stringResource(R.string.AgeVerification_VerificationRequired_description),
                onBackClick = onBackClick,
                retryButtonText = stringResource(R.string.AgeVerification_VerifyMyAgeButton_title),
                onRetryClick = { openPlayStoreUpdate() },
            )
        }

        // Both outdated states share one title, one Play Store message and a retry that goes back
        // through the view model.
        AgeVerificationState.PlayServicesOutdated,
        AgeVerificationState.PlayStoreOutdated,
            -> AgeVerificationContent(
            title = stringResource(R.string.AgeVerification_VerificationError_title),
            message = stringResource(R.string.AgeVerification_VerificationPlaystoreError_description),
            onBackClick = onBackClick,
            retryButtonText = stringResource(R.string.Common_error_retry_button_label),
            onRetryClick = onRetryClick,
        )

        is AgeVerificationState.GenericError -> AgeVerificationContent(
            title = if (state.requiresExplanation) {
                // requiresExplanation only switches the title; the message and retry action are
                // the same for both values.
                stringResource(R.string.AgeVerification_VerificationConnectionError_title)
            } else {
                stringResource(R.string.AgeVerification_VerificationError_title)
            },
            message = stringResource(R.string.AgeVerification_VerificationError_description),
            onBackClick = onBackClick,
            retryButtonText = stringResource(R.string.Common_error_retry_button_label),
            onRetryClick = onRetryClick,
        )

        is AgeVerificationState.NetworkError -> AgeVerificationContent(
            title = if (state.requiresExplanation) {
                // Same title choice as GenericError: true gives the connection-error title, false
                // the generic one.
                stringResource(R.string.AgeVerification_VerificationConnectionError_title)
            } else {
                stringResource(R.string.AgeVerification_VerificationError_title)
            },
            message = stringResource(R.string.AgeVerification_VerificationError_description),
            onBackClick = onBackClick,
            retryButtonText = stringResource(R.string.Common_error_retry_button_label),
            onRetryClick = onRetryClick,
        )
    }
}

@Composable
private fun LoadingContent() {
    // Fills the screen and centers the spinner on both axes; the test tag lets UI tests detect the
    // loading state.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(SpectrumTheme.dimensions.spaceMd),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            color = SpectrumTheme.colors.iconOnbrand,
            trackColor = SpectrumTheme.colors.iconDisabled,
            modifier = Modifier
                .size(LoadingOverlayDefaults.ProgressSize)
                .testTag(AgeVerificationContainerDefaults.loadingIndicatorTestTag),
        )
    }
}

/**
 * Shared layout for every non-content state: title, message, and a bottom retry button that
 * appears only when onRetryClick is non-null.
 */
@Composable
private fun AgeVerificationContent(
    title: String,
    message: String,
    onBackClick: () -> Unit,
    retryButtonText: String?,
    onRetryClick: (() -> Unit)?,
) {
    // The top bar has an empty title and serves only to give back navigation through onBackClick.
    Scaffold(
        topBar = {
            SpectrumTopAppBar(
                type = SpectrumTopAppBarType.STANDARD,
                title = "",
                onBackClick = onBackClick,
                scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(SpectrumTheme.dimensions.spaceMd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                style = SpectrumTheme.textStyles.title1(SpectrumTheme.colors.textDefault),
                modifier = Modifier.fillMaxWidth(),
            )

            // The extra-large spacer separates the title from the message text.
            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceXl))

            Text(
                text = message,
                style = SpectrumTheme.textStyles.callout(SpectrumTheme.colors.textDefault),
                modifier = Modifier.fillMaxWidth(),
            )

            // The weighted empty box takes all remaining height in the column, which pushes the
            // retry button to the bottom.
            Box(modifier = Modifier.weight(1f))

            // Visibility depends on the callback, not the text; a non-null callback with null text
            // shows a button with an empty label through orEmpty.
            if (onRetryClick != null) {
                SpectrumButton(
                    modifier = Modifier
                        .testTag(AgeVerificationContainerDefaults.retryButtonTestTag)
                        .fillMaxWidth(),
                    state = ButtonState.Default(
                        text = retryButtonText.orEmpty(),
                    ),
                    onClick = onRetryClick,
                )
            }
        }
    }
}

/**
 * Renders the content composable once per state from the provider with no-op callbacks, so the
 * Verified and Unavailable previews are blank.
 */
@DefaultPreview
@Composable
private fun AgeVerificationContainerContentPreview(
    @PreviewParameter(AgeVerificationContainerPreviewProvider::class) state: AgeVerificationState,
) {
    SpectrumTheme {
        AgeVerificationContainerContent(
            state = state,
            verifiedContent = {},
            onBackClick = {},
            onRetryClick = {},
        )
    }
}
