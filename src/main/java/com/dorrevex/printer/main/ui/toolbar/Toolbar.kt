/*
 * Draws the app's top bar: a 56dp row with a navigation button on the left, a title in the centre
 * and a printer-status button on the right. Toolbar asks getNavigationButtonConfig which
 * navigation icon to show, based on the screen and whether the printer status dialog is open. It
 * decides the trailing button from the screen alone. On the printer button, a status icon is
 * chosen from printer size and state by getPrinterIconRes and getPrinterIconColor, and a check
 * mark is laid over it when the printer is ready. Clicks go back through the two callbacks, and
 * isInteractionEnabled disables every button together.
 */
package com.dorrevex.printer.main.ui.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.debugtools.DebugOption
import com.dorrevex.printer.debugtools.isEnabled
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.printer.PrinterIcon

/**
 * Integer RGB channels with no alpha argument, so the colour is fully opaque.
 */
private val magentaDebugColor = androidx.compose.ui.graphics.Color(255, 0, 230)

@Composable
fun Toolbar(
    screen: Screen,
    isInteractionEnabled: Boolean,
    isPrinterStatusDialogVisible: Boolean,
    printerIcon: PrinterIcon,
    printerType: PrinterType,
    isLoginEnabled: Boolean,
    onNavigationClick: () -> Unit,
    onPrinterStatusClick: () -> Unit
) {

    // Null only on the onboarding legal screen; see the let below for what that hides.
    val navigationButtonConfig = getNavigationButtonConfig(
        screen = screen,
        printerStatusVisible = isPrinterStatusDialogVisible,
        isLoginEnabled = isLoginEnabled
    )

    // Screens listed here get no right-hand button at all; every other screen, Permission
    // included, gets one.
    val shouldShowTrailingButton = when(screen) {
        Screen.Splash,
        is Screen.Settings,
        Screen.Legal,
        is Screen.LegalHtmlContent,
        Screen.Imprint,
        is Screen.DebugTools,
        -> {
            false
        }

        else -> {
            true
        }
    }


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // The title and trailing button also sit inside this let, so a null config leaves an empty
        // 56dp box with no title and no printer button.
        navigationButtonConfig?.let {
            // Keyed on the icon resource, so moving from the menu icon on Home to the back chevron
            // fades between them; a change in tint or visibility alone is not animated.
            Crossfade(
                targetState = navigationButtonConfig.iconRes,
                modifier = Modifier.align(Alignment.CenterStart),
            ) { iconRes ->
                IconButton(
                    onClick = onNavigationClick,
                    modifier = Modifier.size(48.dp),
                    enabled = isInteractionEnabled,
                    shape = RectangleShape
                ) {
                    // When visible is false the button keeps its 48dp slot and still calls
                    // onNavigationClick while enabled; only the icon is left out, as on Permission
                    // and Splash.
                    if (navigationButtonConfig.visible) {
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = null,
                            tint = navigationButtonConfig.tint
                        )
                    }
                }
            }

            ToolbarTitle(
                modifier = Modifier.align(Alignment.Center),
                screen = screen
            )

            Crossfade(
                targetState = shouldShowTrailingButton,
                modifier = Modifier.align(Alignment.CenterEnd),
            ) { visible ->
                if (visible) {
                    // On Permission the right slot holds an empty 48dp button that calls
                    // onNavigationClick rather than the printer status callback.
                    if (screen == Screen.Permission) {
                        IconButton(
                            onClick = onNavigationClick,
                            modifier = Modifier
                                .size(48.dp)
                                .clip(RectangleShape),
                            enabled = isInteractionEnabled
                        ) {
                        }
                    } else {
                        IconButton(
                            onClick = onPrinterStatusClick,
                            modifier = Modifier.size(48.dp),
                            enabled = isInteractionEnabled,
                            shape = RectangleShape
                        ) {
                            // Box stacks its children in order, so the check icon drawn second
                            // sits on top of the printer icon.
                            Box(
                                modifier = Modifier.wrapContentSize(),
                                contentAlignment = Alignment.TopStart,

                                ) {
                                // Base printer icon layer
                                Icon(
                                    painter = painterResource(id = getPrinterIconRes(printerIcon, printerType)),
                                    contentDescription = "Printer Status",
                                    modifier = Modifier.align(Alignment.Center),
                                    tint = getPrinterIconColor(printerIcon)
                                )

                                // Check icon overlay layer for the ready to print status. When the mandatory firmware updates debug option is enabled, the check mark is magenta colored.
                                if (printerIcon == PrinterIcon.Ready) {
                                    // Shifted right and up from the centre onto the printer glyph;
                                    // the six-inch drawable needs one extra dp upward, -9dp
                                    // instead of -8dp.
                                    Icon(
                                        painter = painterResource(R.drawable.ic_check),
                                        contentDescription = "Printer Status",
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .offset(
                                                x = 8.dp,
                                                y = if (printerType == PrinterType.SIX_INCH) -9.dp else -8.dp
                                            ),
                                        tint = printerStatusIconTint()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * magentaDebugColor is used only while MANDATORY_FIRMWARE_UPDATES is enabled; otherwise the check
 * is drawn in the success colour.
 */
@Composable
private fun printerStatusIconTint() = if (DebugOption.MANDATORY_FIRMWARE_UPDATES.isEnabled) {
    magentaDebugColor
} else { SpectrumTheme.colors.iconSuccess }

@Composable
fun ToolbarTitle(
    modifier: Modifier = Modifier,
    screen: Screen
) {
    // The text does not depend on screen, so every screen shows the same title, but the Crossfade
    // still fades it out and in whenever screen changes.
    Crossfade(
        targetState = screen,
        modifier = modifier,
        content = { screen ->
            androidx.compose.material3.Text(
                text = "Preview",
                style = SpectrumTheme.textStyles.headline(),
                modifier = Modifier,
                color = SpectrumTheme.colors.textDefault,
            )
        }
    )
}

/**
 * Warning and Error share the error drawable for each size, and BluetoothOff uses one drawable for
 * all sizes. The outer when has no else, so it must cover every PrinterType.
 */
@Composable
@DrawableRes
private fun getPrinterIconRes(icon: PrinterIcon, type: PrinterType): Int = when(type) {
    // This branch uses a when without a subject, which needs an else to compile. The three- and
    // six-inch branches match on icon directly with no else, so they must list every PrinterIcon
    // value.
    PrinterType.TWO_INCH -> when {
        icon == PrinterIcon.Disconnected -> R.drawable.ic_status_two_inch_offline
        (icon == PrinterIcon.Warning || icon == PrinterIcon.Error) -> R.drawable.ic_status_two_inch_error
        icon == PrinterIcon.Ready -> R.drawable.ic_status_two_inch_connected
        icon == PrinterIcon.BluetoothOff -> R.drawable.ic_bluetooth_off
        else -> throw NoWhenBranchMatchedException()
    }
    PrinterType.THREE_INCH -> when(icon){
        PrinterIcon.Disconnected -> R.drawable.ic_status_three_inch_offline
        PrinterIcon.Error, PrinterIcon.Warning -> R.drawable.ic_status_three_inch_error
        PrinterIcon.Ready -> R.drawable.ic_status_three_inch_connected
        PrinterIcon.BluetoothOff -> R.drawable.ic_bluetooth_off
    }
    PrinterType.SIX_INCH -> when(icon){
        PrinterIcon.Disconnected -> R.drawable.ic_status_six_inch_offline
        PrinterIcon.Error, PrinterIcon.Warning -> R.drawable.ic_status_six_inch_error
        PrinterIcon.Ready -> R.drawable.ic_status_six_inch_connected
        PrinterIcon.BluetoothOff -> R.drawable.ic_bluetooth_off
    }
}

/**
 * Disconnected keeps the default tint like Ready, so the two are told apart only by their
 * drawable; Warning, Error and BluetoothOff get the danger colour.
 */
@Composable
private fun getPrinterIconColor(icon: PrinterIcon): Color = when (icon) {
    PrinterIcon.Disconnected,
    PrinterIcon.Ready -> SpectrumTheme.colors.iconDefault
    PrinterIcon.Error,
    PrinterIcon.Warning,
    PrinterIcon.BluetoothOff -> SpectrumTheme.colors.iconDanger
}

/**
 * Branch order matters. OnboardingLegal is checked first and yields no config. An open printer
 * status dialog then overrides any screen, so Permission with the dialog open shows a visible menu
 * or account icon instead of the hidden close icon. Every screen not matched above gets a visible
 * back chevron.
 */
@Composable
private fun getNavigationButtonConfig(
    screen: Screen,
    printerStatusVisible: Boolean,
    isLoginEnabled: Boolean,
): NavigationButtonConfig? = when {
    screen is Screen.OnboardingLegal -> null
    printerStatusVisible || screen == Screen.Home -> NavigationButtonConfig(
        iconRes = if (isLoginEnabled) R.drawable.ic_account else R.drawable.ic_menu,
        tint = SpectrumTheme.colors.iconDefault,
        visible = true
    )

    (screen == Screen.Permission || screen == Screen.Splash) -> NavigationButtonConfig(
        iconRes = R.drawable.ic_close,
        tint = SpectrumTheme.colors.iconDefault,
        visible = false
    )

    else -> NavigationButtonConfig(
        iconRes = R.drawable.ic_chevron_left,
        tint = SpectrumTheme.colors.iconDefault,
        visible = true
    )
}
