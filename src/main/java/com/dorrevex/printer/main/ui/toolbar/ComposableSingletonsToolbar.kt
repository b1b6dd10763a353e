/*
 * Keeps composable lambdas as object fields, so every toolbar uses the same instances. screenTitle
 * maps the current Screen to a string resource and draws it in the centre. closeIcon draws the
 * close drawable tinted with the theme icon colour.
 */
package com.dorrevex.printer.main.ui.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.debugtools.DebugToolsType
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentType

internal object ComposableSingletonsToolbar {
    // Centered toolbar title for the current screen; nothing is shown when the screen has no title.
    internal val screenTitle: @Composable (Screen) -> Unit =
        { currentScreen ->
            val titleId = when (currentScreen) {
                // PrintHistory, Legal and Imprint are matched by equality, while the other screens
                // are matched by type because their title depends on data they carry.
                Screen.PrintHistory -> R.string.my_prints_title
                is Screen.Templates -> R.string.templates_title
                is Screen.Settings -> R.string.settings_title
                Screen.Legal -> R.string.settings_legal_item_title
                is Screen.LegalHtmlContent -> when (currentScreen.legalHtmlContentType) {
                    LegalHtmlContentType.TERMS_OF_USE -> R.string.legal_terms_of_use_title
                    LegalHtmlContentType.PRIVACY_POLICY -> R.string.legal_privacy_policy_title
                    // EMPTY has no title, so the Box below stays empty.
                    LegalHtmlContentType.EMPTY -> null
                }
                Screen.Imprint -> R.string.legal_imprint_title
                is Screen.DebugTools -> when (currentScreen.type) {
                    DebugToolsType.INSPECTOR -> R.string.inspector_tools_title
                    DebugToolsType.DEVELOPER -> R.string.developer_tools_title
                }
                else -> null
            }
            val title = titleId?.let { stringResource(id = it) }
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                title?.let {
                    Text(
                        text = it,
                        style = SpectrumTheme.textStyles.headline(
                            color = SpectrumTheme.colors.textDefault
                        ),
                    )
                }
            }
        }

    /**
     * The content description is null, so screen readers do not announce the icon.
     */
    internal val closeIcon: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                tint = SpectrumTheme.colors.iconDefault,
            )
        }
}
