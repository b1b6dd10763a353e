/*
 * Renders the settings screen as a scrollable column of titled groups of tappable rows. The caller
 * supplies every visibility flag and click callback and owns all state except the typed password.
 * SettingsScreen decides which groups appear, each group composable decides which rows appear and
 * which draw a divider, and the shared Section helper supplies the uppercase header and the gap
 * below each group. Alongside the list it hosts a notifications bottom sheet driven by
 * showTurnOnNotifications and a password dialog driven by isPasswordDialogVisible. The version
 * label at the bottom forwards taps only while at least one debug row is hidden.
 */
package com.dorrevex.printer.main.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.list.SettingsItem
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.footnoteCommitMono
import com.dorrevex.printer.designsystem.PolaroidBottomSheet

/**
 * Besides the remembered password text, the screen holds no state: each flag is read on every
 * recomposition, and each tap is passed straight to the matching callback. Showing a row or
 * dialog, or clearing an error, therefore needs the caller to change the flag it passes in.
 */
@Composable
fun SettingsScreen(
    isLoginVisible: Boolean,
    isAppLanguageVisible: Boolean,
    isNotificationVisible: Boolean,
    isRateAppVisible: Boolean,
    isShareVisible: Boolean,
    isInspectorToolsVisible: Boolean,
    isDeveloperToolsVisible: Boolean,
    appVersion: String,
    isPasswordDialogVisible: Boolean,
    isPasswordDialogError: Boolean,
    notificationShouldShowSystemSettings: Boolean,
    showTurnOnNotifications: Boolean,
    onLoginClick: () -> Unit,
    onAppLanguageClick: () -> Unit,
    onNotificationClick: () -> Unit,
    onRateAppClick: () -> Unit,
    onShareClick: () -> Unit,
    onBuyPaperClick: () -> Unit,
    onSupportClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onLegalClick: () -> Unit,
    onInspectorToolsClick: () -> Unit,
    onDeveloperToolsClick: () -> Unit,
    onAppVersionClick: () -> Unit,
    onPasswordDialogDismiss: () -> Unit,
    onPasswordDialogSubmit: (String) -> Unit,
    onPasswordDialogInputChanged: () -> Unit,
    onTurnOnNotifications: () -> Unit,
    onDismissNotificationsSheet: () -> Unit,
) {
    // The password text lives here rather than with the caller, so the caller only hears about it
    // through onPasswordDialogInputChanged and onPasswordDialogSubmit. The text survives
    // recomposition, but not removal of this screen from composition.
    var passwordInput by remember { mutableStateOf("") }
    // Keyed on dialog visibility, this effect runs on first composition and again each time the
    // flag flips. Clearing only when the flag is false means closing the dialog wipes the typed
    // text, so the next opening starts empty instead of showing the old password.
    LaunchedEffect(isPasswordDialogVisible) {
        if (!isPasswordDialogVisible) {
            passwordInput = ""
        }
    }

    // The sheet is composed on every pass, and showTurnOnNotifications is passed as isVisible. Its
    // two buttons map directly to the caller's turn-on and dismiss callbacks. The illustration is
    // fixed at 305 dp high and scaled with Fit, so it keeps its aspect ratio inside that box
    // across the full width.
    PolaroidBottomSheet(
        isVisible = showTurnOnNotifications,
        icon = R.drawable.ic_bottom_sheet_bell,
        title = stringResource(R.string.turn_on_notifications_dialog_title),
        description = stringResource(R.string.turn_on_notifications_dialog_description),
        content = {
            Image(
                painter = painterResource(R.drawable.history_empty_illustration),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(305.dp),
                contentScale = ContentScale.Fit
            )
        },
        buttonText = R.string.turn_on_notifications_button,
        secondaryButtonText = R.string.turn_on_notifications_secondary_button,
        onButtonClick = onTurnOnNotifications,
        onSecondaryButtonClick = onDismissNotificationsSheet,
        true,
    )

    // The background is applied before verticalScroll, so it fills the visible viewport, while the
    // vertical padding comes after scrolling. That padding therefore scrolls with the content at
    // its top and bottom rather than staying fixed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .verticalScroll(rememberScrollState())
            .padding(
                vertical = SpectrumTheme.dimensions.space2xl,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The account group has one row, so its flag removes the whole group, header included.
        if (isLoginVisible) {
            AccountSection(
                onLoginClick = onLoginClick,
            )
        }

        // Section always draws its header, so a group is composed only when at least one of its
        // rows is visible. Without this check, turning both flags off would leave an orphan header
        // with nothing under it.
        if (isAppLanguageVisible || isNotificationVisible) {
            AppSection(
                isAppLanguageVisible = isAppLanguageVisible,
                isNotificationVisible = isNotificationVisible,
                notificationShouldShowSystemSettings = notificationShouldShowSystemSettings,
                onAppLanguageClick = onAppLanguageClick,
                onNotificationClick = onNotificationClick,
            )
        }

        // The same rule applies here: the support group appears if rate-app or share is visible
        // and is skipped entirely when both are hidden.
        if (isRateAppVisible || isShareVisible) {
            SupportSection(
                isRateAppVisible = isRateAppVisible,
                isShareVisible = isShareVisible,
                onRateAppClick = onRateAppClick,
                onShareClick = onShareClick,
            )
        }

        // The "more" group has no flags, so its four rows are always shown.
        MoreSection(
            onBuyPaperClick = onBuyPaperClick,
            onSupportClick = onSupportClick,
            onFeedbackClick = onFeedbackClick,
            onLegalClick = onLegalClick,
        )

        // The debug group follows the same either-flag rule, so it appears as soon as either tool
        // is visible.
        if (isInspectorToolsVisible || isDeveloperToolsVisible) {
            DebugSection(
                isInspectorToolsVisible = isInspectorToolsVisible,
                isDeveloperToolsVisible = isDeveloperToolsVisible,
                onInspectorToolsClick = onInspectorToolsClick,
                onDeveloperToolsClick = onDeveloperToolsClick,
            )
        }

        // The same debug flags also reach the version label, where they decide whether taps are
        // forwarded.
        AppVersion(
            appVersion = appVersion,
            isInspectorToolsVisible = isInspectorToolsVisible,
            isDeveloperToolsVisible = isDeveloperToolsVisible,
            onClick = onAppVersionClick,
        )
    }

    // The dialog is composed only while the caller's flag is true. The typed text is kept above
    // this check, so it is unaffected by the dialog leaving composition; only the effect above
    // clears it.
    if (isPasswordDialogVisible) {
        // The lambda stores the new text and then tells the caller that the input changed, but
        // without passing the text along. It is rebuilt only when the caller's callback instance
        // changes, so the dialog does not see a new lambda on every recomposition.
        val onPasswordChange = remember(onPasswordDialogInputChanged) {
            { value: String ->
                passwordInput = value
                onPasswordDialogInputChanged()
            }
        }
        // Although it is remembered, the lambda reads passwordInput through the state delegate
        // when it is called, not when it is built. For example, typing "abc" and submitting passes
        // "abc" even though the lambda was created while the field was empty.
        val onSubmit = remember(onPasswordDialogSubmit) {
            { onPasswordDialogSubmit(passwordInput) }
        }

        PasswordDialog(
            password = passwordInput,
            isError = isPasswordDialogError,
            onPasswordChange = onPasswordChange,
            onSubmit = onSubmit,
            onDismiss = onPasswordDialogDismiss,
        )
    }
}

/**
 * Shared layout for every group: an uppercase, tertiary-coloured header inset by spaceXl, then the
 * group's rows, with space3xl below the group to separate it from the next one.
 */
@Composable
private fun Section(
    title: String,
    items: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier.padding(
            bottom = SpectrumTheme.dimensions.space3xl,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title.uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SpectrumTheme.dimensions.spaceXl,
                    end = SpectrumTheme.dimensions.spaceXl,
                    bottom = SpectrumTheme.dimensions.spaceSm,
                ),
            style = SpectrumTheme.textStyles.footnoteCommitMono(
                color = SpectrumTheme.colors.textTertiary,
            ),
        )
        // The rows run in ColumnScope, so they stack directly under the header within the same
        // Column.
        items()
    }
}

@Composable
private fun AccountSection(
    onLoginClick: () -> Unit,
) {
    Section(
        title = stringResource(R.string.settings_account_section_title),
    ) {
        SettingsItem(
            leadingIcon = painterResource(R.drawable.ic_account),
            title = stringResource(R.string.settings_login_item_title),
            trailingIcon = painterResource(R.drawable.ic_chevron_right),
            showDivider = false,
            onClick = onLoginClick,
        )
    }
}

@Composable
private fun AppSection(
    isAppLanguageVisible: Boolean,
    isNotificationVisible: Boolean,
    notificationShouldShowSystemSettings: Boolean,
    onAppLanguageClick: () -> Unit,
    onNotificationClick: () -> Unit,
) {
    Section(
        title = stringResource(R.string.settings_app_section_title),
    ) {
        if (isAppLanguageVisible) {
            // A row draws a divider only when another row follows it in the group. Language shows
            // one only if notifications is also visible, so whichever row is last never has a
            // trailing divider.
            SettingsItem(
                leadingIcon = painterResource(R.drawable.ic_app_language),
                title = stringResource(R.string.settings_app_language_item_title),
                trailingIcon = painterResource(R.drawable.ic_link),
                showDivider = isNotificationVisible,
                onClick = onAppLanguageClick,
            )
        }

        if (isNotificationVisible) {
            // The trailing icon signals where a tap leads. When
            // notificationShouldShowSystemSettings is true the row shows the link icon, as the
            // external rows elsewhere on this screen do; otherwise it shows the chevron used for
            // in-app rows. The same onNotificationClick is called either way.
            SettingsItem(
                leadingIcon = painterResource(R.drawable.ic_bell),
                title = stringResource(R.string.settings_notifications_item_title),
                trailingIcon = painterResource(
                    if (notificationShouldShowSystemSettings) {
                        R.drawable.ic_link
                    } else {
                        R.drawable.ic_chevron_right
                    },
                ),
                showDivider = false,
                onClick = onNotificationClick,
            )
        }
    }
}

@Composable
private fun SupportSection(
    isRateAppVisible: Boolean,
    isShareVisible: Boolean,
    onRateAppClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    Section(
        title = stringResource(R.string.settings_support_section_title),
    ) {
        if (isRateAppVisible) {
            // This group uses the same divider rule: rate-app draws a divider only when share
            // follows it.
            SettingsItem(
                leadingIcon = painterResource(R.drawable.ic_rate_app),
                title = stringResource(R.string.settings_rate_app_item_title),
                trailingIcon = painterResource(R.drawable.ic_link),
                showDivider = isShareVisible,
                onClick = onRateAppClick,
            )
        }

        if (isShareVisible) {
            SettingsItem(
                leadingIcon = painterResource(R.drawable.ic_share),
                title = stringResource(R.string.settings_share_item_title),
                trailingIcon = painterResource(R.drawable.ic_chevron_right),
                showDivider = false,
                onClick = onShareClick,
            )
        }
    }
}

@Composable
private fun MoreSection(
    onBuyPaperClick: () -> Unit,
    onSupportClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onLegalClick: () -> Unit,
) {
    Section(
        title = stringResource(R.string.settings_more_section_title),
    ) {
        // All four rows in this group are always present, so the first three leave showDivider to
        // SettingsItem's default, and only the last row turns it off explicitly.
        SettingsItem(
            leadingIcon = painterResource(R.drawable.ic_shop),
            title = stringResource(R.string.settings_buy_paper_item_title),
            trailingIcon = painterResource(R.drawable.ic_link),
            onClick = onBuyPaperClick,
        )
        SettingsItem(
            leadingIcon = painterResource(R.drawable.ic_support),
            title = stringResource(R.string.settings_support_item_title),
            trailingIcon = painterResource(R.drawable.ic_link),
            onClick = onSupportClick,
        )
        SettingsItem(
            leadingIcon = painterResource(R.drawable.ic_feedback),
            title = stringResource(R.string.settings_feedback_item_title),
            trailingIcon = painterResource(R.drawable.ic_chevron_right),
            onClick = onFeedbackClick,
        )
        SettingsItem(
            leadingIcon = painterResource(R.drawable.ic_legal),
            title = stringResource(R.string.settings_legal_item_title),
            trailingIcon = painterResource(R.drawable.ic_chevron_right),
            showDivider = false,
            onClick = onLegalClick,
        )
    }
}

@Composable
private fun DebugSection(
    isInspectorToolsVisible: Boolean,
    isDeveloperToolsVisible: Boolean,
    onInspectorToolsClick: () -> Unit,
    onDeveloperToolsClick: () -> Unit,
) {
    Section(
        title = stringResource(R.string.debug_section_title),
    ) {
        // This group uses the same divider rule: inspector tools draws a divider only when
        // developer tools is also visible.
        if (isInspectorToolsVisible) {
            SettingsItem(
                leadingIcon = painterResource(R.drawable.ic_inspector_tools),
                title = stringResource(R.string.inspector_tools_title),
                trailingIcon = painterResource(R.drawable.ic_chevron_right),
                showDivider = isDeveloperToolsVisible,
                onClick = onInspectorToolsClick,
            )
        }

        if (isDeveloperToolsVisible) {
            SettingsItem(
                leadingIcon = painterResource(R.drawable.ic_developer_tools),
                title = stringResource(R.string.developer_tools_title),
                trailingIcon = painterResource(R.drawable.ic_chevron_right),
                showDivider = false,
                onClick = onDeveloperToolsClick,
            )
        }
    }
}

@Composable
private fun AppVersion(
    appVersion: String,
    isInspectorToolsVisible: Boolean,
    isDeveloperToolsVisible: Boolean,
    onClick: () -> Unit,
) {
    // The label is the localized version title, a space, then appVersion, so "1.0.0" ends the text
    // as " 1.0.0". Taps show no ripple, because indication is null, and are enabled unless both
    // debug rows are visible. For example, inspector true and developer false gives !true ||
    // !false = true, so taps are forwarded; with both true, taps are ignored.
    Text(
        text = stringResource(
            id = R.string.settings_version_title,
        ) + " $appVersion",
        modifier = Modifier
            .padding(horizontal = SpectrumTheme.dimensions.spaceLg)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !isInspectorToolsVisible ||
                        !isDeveloperToolsVisible,
                onClick = onClick,
            ),
        style = SpectrumTheme.textStyles.caption2(
            color = SpectrumTheme.colors.textTertiary,
        ),
    )
}

/**
 * The preview turns on every row and leaves both dialogs off. Because both debug flags are true,
 * the version label is not clickable in this preview.
 */
@Composable
@Preview(showBackground = true)
private fun Preview() {
    SpectrumTheme {
        SettingsScreen(
            isLoginVisible = true,
            isAppLanguageVisible = true,
            isNotificationVisible = true,
            isRateAppVisible = true,
            isShareVisible = true,
            isInspectorToolsVisible = true,
            isDeveloperToolsVisible = true,
            appVersion = "1.0.0",
            isPasswordDialogVisible = false,
            isPasswordDialogError = false,
            notificationShouldShowSystemSettings = false,
            showTurnOnNotifications = false,
            onLoginClick = {},
            onAppLanguageClick = {},
            onNotificationClick = {},
            onRateAppClick = {},
            onShareClick = {},
            onBuyPaperClick = {},
            onSupportClick = {},
            onFeedbackClick = {},
            onLegalClick = {},
            onInspectorToolsClick = {},
            onDeveloperToolsClick = {},
            onAppVersionClick = {},
            onPasswordDialogDismiss = {},
            onPasswordDialogSubmit = {},
            onPasswordDialogInputChanged = {},
            onTurnOnNotifications = {},
            onDismissNotificationsSheet = {},
        )
    }
}
