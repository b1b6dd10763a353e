/*
 * Draws a full-width top bar below the status bar that holds only centered undo and redo buttons
 * for a drawing session. Every value the bar shows comes from the passed DrawState: canUndo and
 * canRedo decide whether each button is enabled and how its icon is tinted, and a click calls undo
 * or redo on that same state object.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrevex.photo.designsystem.SpectrumTheme

import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.redo
import ly.img.editor.core.iconpack.undo

@Composable
fun DrawTopBar(drawState: DrawState) {
    // Background and border come before statusBarsPadding, so the bar's colour and border reach up
    // under the status bar while the buttons sit below it, with spaceSm added underneath.
    Row(
        Modifier
            .fillMaxWidth()
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .border(SpectrumTheme.dimensions.borderHalf, SpectrumTheme.colors.borderInset)
            .statusBarsPadding()
            .padding(bottom = SpectrumTheme.dimensions.spaceSm),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Enabled and tint both read canUndo, so a button that can't be clicked is also drawn in
        // the disabled icon colour.
        IconButton(onClick = drawState::undo, enabled = drawState.canUndo) {
            Icon(
                imageVector = IconPack.undo,
                contentDescription = null,
                modifier = Modifier,
                tint = if (drawState.canUndo) SpectrumTheme.colors.iconDefault else SpectrumTheme.colors.iconDisabled

            )
        }
        // Redo follows the same pattern as undo, with canRedo driving both its enabled state and
        // its tint.
        IconButton(onClick = drawState::redo, enabled = drawState.canRedo) {
            Icon(
                imageVector = IconPack.redo,
                contentDescription = null,
                modifier = Modifier,
                tint = if (drawState.canRedo) SpectrumTheme.colors.iconDefault else SpectrumTheme.colors.iconDisabled
            )
        }
    }
}
