/*
 * Turns a button style and its enabled flag into the border, background, text and icon colors used
 * to draw it. Each style is a singleton whose buttonColors reads colors and dimensions from
 * SpectrumTheme. Because buttonColors is composable, it can only be called during composition, and
 * it reads the theme values again on each call. Primary never has a border, while Secondary keeps
 * its border in both states and only changes the border color.
 */
package com.dorrevex.photo.designsystem.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import com.dorrevex.photo.designsystem.SpectrumTheme

sealed interface ButtonStyle {
    /**
     * Passing false for enabled selects the disabled palette of the chosen style.
     */
    @Composable
    fun buttonColors(enabled: Boolean): ButtonStyleColors

    data object Primary: ButtonStyle {
        @Composable
        override fun buttonColors(enabled: Boolean): ButtonStyleColors {
            return if (enabled) {
                ButtonStyleColors(
                    border = null,
                    backgroundColor = SpectrumTheme.colors.backgroundBgInverse,
                    textColor = SpectrumTheme.colors.textInverse,
                    iconColor = SpectrumTheme.colors.iconInverse
                )
            } else {
                // In the disabled Primary state, only the background changes to the disabled
                // color. The text stays inverse and the icon takes the on-brand color.
                ButtonStyleColors(
                    border = null,
                    backgroundColor = SpectrumTheme.colors.backgroundBgDisabled,
                    textColor = SpectrumTheme.colors.textInverse,
                    iconColor = SpectrumTheme.colors.iconOnbrand
                )
            }
        }
    }

    data object Secondary: ButtonStyle {
        @Composable
        override fun buttonColors(enabled: Boolean): ButtonStyleColors {
            return if (enabled) {
                ButtonStyleColors(
                    border = BorderStroke(
                        width = SpectrumTheme.dimensions.borderDefault,
                        color = SpectrumTheme.colors.borderDefault
                    ),
                    backgroundColor = SpectrumTheme.colors.backgroundBgDefault,
                    textColor = SpectrumTheme.colors.textDefault,
                    iconColor = SpectrumTheme.colors.iconDefault
                )
            } else {
                // In the disabled Secondary state, the default background and border width stay
                // the same. The border, text and icon switch to their disabled colors.
                ButtonStyleColors(
                    border = BorderStroke(
                        width = SpectrumTheme.dimensions.borderDefault,
                        color = SpectrumTheme.colors.borderDisabled
                    ),
                    backgroundColor = SpectrumTheme.colors.backgroundBgDefault,
                    textColor = SpectrumTheme.colors.textDisabled,
                    iconColor = SpectrumTheme.colors.iconDisabled
                )
            }
        }
    }
}
