/*
 * Shows an email-only sign-in form and turns the view model's state into navigation and on-screen
 * errors. LoginSignUpScreen gets a LoginSignUpViewModel from Koin, parameterised by the login
 * type, and collects its state. It passes that state and a set of callbacks to a stateless
 * scaffold, which the previews also drive. Success and OpenBrowser states trigger navigation and
 * are then cleared with resetState, so they act as one-shot events. Links that reach the hosting
 * activity as new intents go to the model while the screen is composed, and validation or send
 * failures come back as state shown under the email field.
 */
package com.dorrevex.platform.auth.presentation.loginsignup

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.core.util.Consumer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview
import com.dorrevex.photo.designsystem.components.appbar.LargeTitleContainer
import com.dorrevex.photo.designsystem.components.appbar.NoTitleTopBarScaffold
import com.dorrevex.photo.designsystem.components.button.ButtonState
import com.dorrevex.photo.designsystem.components.button.ButtonStyle
import com.dorrevex.photo.designsystem.components.button.SpectrumButton
import com.dorrevex.photo.designsystem.components.content.applyLink
import com.dorrevex.photo.designsystem.components.text.InputErrorState
import com.dorrevex.photo.designsystem.components.text.SpectrumTextInputContent
import com.dorrevex.platform.auth.R
import com.dorrevex.platform.auth.domain.SendEmailLinkError
import com.dorrevex.platform.auth.navigation.LoginSignUpFeatureNavigator
import com.dorrevex.platform.auth.presentation.LoginSignUpType
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun LoginSignUpScreen(
    loginSignUpType: LoginSignUpType = LoginSignUpType.DEFAULT,
    navigator: LoginSignUpFeatureNavigator,
) {
    // The type goes in as a Koin parameter, so the view model sees the same DEFAULT or SKIPPABLE
    // value that decides here whether the skip button is shown.
    val model: LoginSignUpViewModel = koinViewModel(parameters = { parametersOf(loginSignUpType) })
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // state emitted in the background is picked up when the screen returns.
    val state by model.state.collectAsStateWithLifecycle()

    // The navigator is called before resetState, so the model leaves the Success state only after
    // navigation to the confirmation screen has been requested with the email.
    val onNavigateToEmailConfirmation: (String) -> Unit = {
        navigator.navigateToEmailConfirmation(it)
        model.resetState()
    }

    // The cast throws if there is no activity or it is not a ComponentActivity, because the
    // new-intent listener API below exists only on ComponentActivity.
    val activity = LocalActivity.current as ComponentActivity

    // Same order as above: the link is handed to the navigator first, then the model state is
    // reset.
    val onHandleEmailLink: (String) -> Unit = {
        navigator.handleEmailLink(it)
        model.resetState()
    }

    // Keyed on state, so the effect restarts whenever a state value that is not equal to the
    // previous one arrives. States other than Success and OpenBrowser do nothing here.
    LaunchedEffect(state) {
        // The local copy is needed for smart casts, because a delegated property such as state
        // cannot be smart cast.
        when (val currentState = state) {
            is LoginSignUpViewModel.LoginSignUpState.Success -> {
                onNavigateToEmailConfirmation(currentState.email)
            }
            is LoginSignUpViewModel.LoginSignUpState.OpenBrowser -> {
                onHandleEmailLink(currentState.link)
            }
            else -> {}
        }
    }

    // Links opened while this screen is shown arrive as new intents on the activity.
    DisposableEffect(model) {
        // intent.data may be null, and in that case the model receives a null link.
        val listener = Consumer<Intent> { intent ->
            model.onHandleEmailLink(link = intent.data?.toString())
        }

        // The listener is registered on entering composition, so only intents delivered while this
        // screen is shown reach the model.
        activity.addOnNewIntentListener(listener)

        // Removing the listener stops the activity from calling into this view model after the
        // screen leaves composition. Keying the effect on model registers a fresh listener if the
        // instance changes.
        onDispose {
            activity.removeOnNewIntentListener(listener)
        }
    }

    // Only the scaffold receives state and lambdas, so the previews below can render every state
    // without a view model or navigator. onSkip informs the model before the navigator skips
    // login.
    LoginSignUpScaffold(
        state = state,
        type = loginSignUpType,
        onEmailChange = model::onEmailChange,
        onSubmit = model::onSubmit,
        onMembershipTermsAndConditionsClick = navigator::navigateToMembershipTermsAndConditions,
        onPrivacyPolicyClick = navigator::navigateToPrivacyPolicy,
        onNavigateBack = navigator::cancelAuthFlow,
        onSkip = {
            model.onSkipLogin()
            navigator.skipLogin()
        }
    )
}

@Composable
private fun LoginSignUpScaffold(
    state: LoginSignUpViewModel.LoginSignUpState,
    type: LoginSignUpType,
    onEmailChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onMembershipTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onNavigateBack: () -> Unit,
    onSkip: () -> Unit,
) {
    // imePadding applies to the whole scaffold, so the content and the bottom buttons move up
    // above the soft keyboard.
    NoTitleTopBarScaffold(
        backIcon = com.dorrevex.platform.ui.designsystem.components.R.drawable.spectrum_ic_back,
        onBackClick = onNavigateBack,
        modifier = Modifier.imePadding(),
    ) {
        // The content padding is spaceLg on both sides and spaceMd at the bottom. The two boolean
        // arguments are passed by position.
        LargeTitleContainer(
            Modifier.fillMaxSize(),
            stringResource(R.string.LoginSignUpScreen_title),
            PaddingValues(
                start = SpectrumTheme.dimensions.spaceLg,
                end = SpectrumTheme.dimensions.spaceLg,
                bottom = SpectrumTheme.dimensions.spaceMd,
            ),
            false,
            true,
        ) {
            // The scroll state is created here rather than inside LoginSignUpContent so this
            // column can check below whether the content actually scrolls.
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier.padding(bottom = SpectrumTheme.dimensions.space3xl),
            ) {
                LoginSignUpContent(
                    scrollState = scrollState,
                    state = state,
                    onEmailChange = onEmailChange,
                    onMembershipTermsAndConditionsClick = onMembershipTermsAndConditionsClick,
                    onPrivacyPolicyClick = onPrivacyPolicyClick
                )
                // Separate the buttons from the content only when it scrolls.
                if (scrollState.canScrollForward || scrollState.canScrollBackward) {
                    // canScrollForward and canScrollBackward are observable state, so this block
                    // recomposes when the available height changes. For example, when imePadding
                    // shrinks the space, the divider appears once the content overflows.
                    HorizontalDivider(color = SpectrumTheme.colors.borderDisabled)
                    Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceLg))
                }
                // Only SKIPPABLE adds the secondary skip button above Continue; DEFAULT shows
                // Continue alone.
                if (type == LoginSignUpType.SKIPPABLE) {
                    SpectrumButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = SpectrumTheme.dimensions.spaceLg,
                                end = SpectrumTheme.dimensions.spaceLg
                            )
                            .testTag(LoginSignUpScreenDefaults.skipLoginButtonTestTag),
                        style = ButtonStyle.Secondary,
                        state = ButtonState.Default(stringResource(R.string.LoginSignUpScreen_ContinueWithoutAccountButton_title)),
                        onClick = onSkip,
                    )
                    // Keeps a fixed gap between the skip button and Continue.
                    Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceXl))
                }
                // Continue shows a loading indicator while state is Loading and its label
                // otherwise. Its onClick is onSubmit in every state.
                SpectrumButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = SpectrumTheme.dimensions.spaceLg,
                            end = SpectrumTheme.dimensions.spaceLg
                        )
                        .testTag(LoginSignUpScreenDefaults.continueButtonTestTag),
                    state = if (state is LoginSignUpViewModel.LoginSignUpState.Loading) {
                        ButtonState.Loading
                    } else {
                        ButtonState.Default(stringResource(R.string.Common_continue_button_label))
                    },
                    onClick = onSubmit
                )
            }
        }
    }
}

@Composable
private fun ColumnScope.LoginSignUpContent(
    scrollState: ScrollState,
    state: LoginSignUpViewModel.LoginSignUpState,
    onEmailChange: (String) -> Unit,
    onMembershipTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
) {
    // weight(1f) gives the scrollable area whatever height the divider and buttons leave. As a
    // result, only this part scrolls and the buttons stay below it.
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(
                start = SpectrumTheme.dimensions.spaceLg,
                end = SpectrumTheme.dimensions.spaceLg
            )
            .verticalScroll(scrollState)
    ) {
        Text(
            text = stringResource(R.string.LoginSignUpScreen_description),
            style = SpectrumTheme.textStyles.callout(
                color = SpectrumTheme.colors.textSecondary
            )
        )
        // Separates the description from the email field.
        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.space2xl))
        // The field always shows state.email and is disabled only while Loading, so the email
        // cannot be edited here while a request is in flight.
        SpectrumTextInputContent(
            modifier = Modifier.fillMaxWidth(),
            inputModifier = Modifier.testTag(LoginSignUpScreenDefaults.emailTextFieldTestTag),
            value = state.email,
            onValueChange = onEmailChange,
            enabled = state !is LoginSignUpViewModel.LoginSignUpState.Loading,
            label = stringResource(R.string.LoginSignUpScreen_FieldEmail_title),
            placeholder = LoginSignUpScreenDefaults.emailPlaceholder,
            error = emailTextFieldErrorText(state),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            )
        )
        Spacer(modifier = Modifier.weight(1f))
        TermsText(
            onMembershipTermsAndConditionsClick = onMembershipTermsAndConditionsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick
        )
        // Bottom gap after the terms text, inside the scrolling area.
        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceXl))
    }
}

@Composable
private fun TermsText(
    onMembershipTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit
) {
    // Both labels are substituted into the agreement placeholder on the next lines, so the same
    // strings appear inside termsText.
    val membershipTermsAndConditionsText = stringResource(R.string.LegalInformation_MembershipTermsAndConditions)
    val privacyPolicyText = stringResource(R.string.LegalInformation_PrivacyPolicy_Button)
    val termsText = stringResource(
        R.string.LegalInformation_MembershipAgreement_placeholder,
        membershipTermsAndConditionsText,
        privacyPolicyText
    )
    val linkStyle = SpanStyle(textDecoration = TextDecoration.Underline)
    // The full sentence is appended first. Each applyLink call then gets that same formatted
    // sentence and the label that was substituted into it, together with the underline style and
    // its click handler.
    val annotatedString = buildAnnotatedString {
        append(termsText)
        applyLink(
            text = termsText,
            linkText = membershipTermsAndConditionsText,
            linkStyle = linkStyle,
            onClick = onMembershipTermsAndConditionsClick
        )
        applyLink(
            text = termsText,
            linkText = privacyPolicyText,
            linkStyle = linkStyle,
            onClick = onPrivacyPolicyClick
        )
    }

    // The terms use caption1 in the tertiary text colour, smaller and fainter than the callout
    // description above.
    Text(text = annotatedString, style = SpectrumTheme.textStyles.caption1(color = SpectrumTheme.colors.textTertiary))
}

@Composable
private fun emailTextFieldErrorText(state: LoginSignUpViewModel.LoginSignUpState): InputErrorState {
    // Only FormError and SendEmailLinkError produce text; every other state yields null and so
    // InputErrorState.None. Because the inner whens are expressions without an else, adding an
    // error value fails to compile until it is mapped here.
    val errorText = when (state) {
        is LoginSignUpViewModel.LoginSignUpState.FormError -> {
            when (state.loginFormErrorType) {
                LoginSignUpViewModel.LoginFormErrorType.EMAIL_EMPTY -> stringResource(R.string.LoginSignUpScreen_FieldEmail_ErrorEmpty_title)
                LoginSignUpViewModel.LoginFormErrorType.EMAIL_INVALID -> stringResource(R.string.LoginSignUpScreen_FieldEmail_ErrorInvalid_title)
            }
        }
        is LoginSignUpViewModel.LoginSignUpState.SendEmailLinkError -> {
            // Send failures are shown under the email field as well, not in a separate message.
            when (state.sendEmailLinkError) {
                SendEmailLinkError.GENERIC -> stringResource(R.string.LoginSignUpScreen_ErrorGeneric_title)
                SendEmailLinkError.NETWORK -> stringResource(R.string.LoginSignUpScreen_ErrorNetwork_title)
            }
        }
        else -> null
    }
    // Example: FormError with EMAIL_INVALID gives Error with the invalid-email text, while Loading
    // or Success gives None.
    return errorText?.let(InputErrorState::Error) ?: InputErrorState.None
}

/**
 * Renders the DEFAULT layout once per state supplied by LoginSignUpPreviewParameterProvider, with
 * no skip button.
 */
@DefaultPreview
@Composable
private fun LoginSignUpTypeDefaultScreenPreview(
    @PreviewParameter(LoginSignUpPreviewParameterProvider::class) state: LoginSignUpViewModel.LoginSignUpState,
) {
    SpectrumTheme {
        val type = LoginSignUpType.DEFAULT
        LoginSignUpScaffold(
            state = state,
            type = type,
            onEmailChange = {},
            onSubmit = {},
            onMembershipTermsAndConditionsClick = {},
            onPrivacyPolicyClick = {},
            onNavigateBack = {},
            onSkip = {},
        )
    }
}

/**
 * Renders the same states with SKIPPABLE, so the skip button appears above Continue in each
 * preview.
 */
@DefaultPreview
@Composable
private fun LoginSignUpTypeSkippableScreenPreview(
    @PreviewParameter(LoginSignUpPreviewParameterProvider::class) state: LoginSignUpViewModel.LoginSignUpState,
) {
    SpectrumTheme {
        val type = LoginSignUpType.SKIPPABLE
        LoginSignUpScaffold(
            state = state,
            type = type,
            onEmailChange = { },
            onSubmit = {},
            onMembershipTermsAndConditionsClick = {},
            onPrivacyPolicyClick = {},
            onNavigateBack = {},
            onSkip = {}
        )
    }
}
