/*
 * Renders a compact copy-count picker: a text button shows the current count beside a select icon
 * and opens a dropdown that lists 1 to 5 copies, highest first. The button and the menu each
 * record their measured pixel width, and the difference sets an x offset that centres the menu
 * under the button. Picking an entry stores it, closes the menu and reports its count through
 * onCopiesSelected. Entries are count and label pairs built by menuItemData, so the selection is
 * matched by pair equality.
 */
package com.dorrevex.printer.main.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.footnoteCommitMono

@Composable
fun PrintCopiesDropdown(
    onCopiesSelected: (Int) -> Unit
) {

    var isMenuOpen by remember { mutableStateOf(false) }
    val items = menuItemData()
    // The list is reversed, so items.last() is the 1-copy pair. This starting choice is never sent
    // through onCopiesSelected; only a click on an entry calls it.
    var selectedItem by remember { mutableStateOf(items.last()) }

    val density = LocalDensity.current
    // Both widths start at 0 and are filled in only after layout, so the offset stays 0dp until
    // the button and the menu have been measured.
    var buttonWidthPx by remember { mutableIntStateOf(0) }
    val buttonWidthDp = with (density) { buttonWidthPx.toDp() }
    var menuWidthPx by remember { mutableIntStateOf(0) }
    val menuWidthDp = with (density) { menuWidthPx.toDp() }

    Box(
        modifier = Modifier.wrapContentSize(
            align = Alignment.TopCenter,
        )
    ) {
        // The click toggles the state, so a second tap on the button closes the menu.
        TextButton(
            onClick = { isMenuOpen = !isMenuOpen },
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    buttonWidthPx = coordinates.size.width
                },
            shape = RectangleShape,
            colors = ButtonDefaults.textButtonColors(
                containerColor = Color.Transparent,
                contentColor = if (isMenuOpen)
                    SpectrumTheme.colors.textTertiary
                else
                    SpectrumTheme.colors.textDefault
            )
        ) {
            // Color.Unspecified lets the text take the button's content colour, so the count dims
            // to textTertiary along with the icon while the menu is open.
            Text(
                text = selectedItem.first.toString(),
                style = SpectrumTheme.textStyles.footnoteCommitMono(Color.Unspecified)
            )

            Spacer(modifier = Modifier.width(SpectrumTheme.dimensions.spaceSm))

            Icon(
                painter = painterResource(id = R.drawable.ic_select),
                contentDescription = null,
                modifier = Modifier.height(10.dp),
                tint = if (isMenuOpen)
                    SpectrumTheme.colors.textTertiary
                else
                    SpectrumTheme.colors.textDefault
            )
        }

        // Centre the menu horizontally under the button
        val xOffset = -(menuWidthDp - buttonWidthDp) / 2

        // The offset is half the width difference, negated. For example, a 160dp menu under a 60dp
        // button gives -(160-60)/2 = -50dp, which moves the menu 50dp left so the two centres line
        // up.
        DropdownMenu(
            expanded = isMenuOpen,
            onDismissRequest = { isMenuOpen = false },
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    menuWidthPx = coordinates.size.width
                },
            offset = DpOffset(xOffset, 0.dp),
            shape = RectangleShape,
            containerColor = SpectrumTheme.colors.backgroundBgSecondary
        ) {
            items.forEach {
                // The horizontal content padding is zero, so the row's own spacers alone set the
                // left and right insets of each entry.
                DropdownMenuItem(
                    text = {

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Spacer(Modifier.width(SpectrumTheme.dimensions.spaceMd))

                            // This is pair equality, so both the count and the label must match
                            // the stored selection for the checkmark to show.
                            if (it == selectedItem) {
                                Icon(
                                    painter = painterResource(id = R.drawable.spectrum_ic_checkmark),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = colorResource(id = R.color.text_primary)
                                )
                            } else {
                                // An empty 24dp gap matches the checkmark's size, which keeps the
                                // labels in every row aligned whether or not that row is selected.
                                Spacer(Modifier.width(24.dp))
                            }

                            Spacer(Modifier.width(SpectrumTheme.dimensions.spaceMd))

                            // The weight lets the label fill the remaining row width, which pushes
                            // the trailing spacer to the right edge.
                            Text(
                                text = it.second.uppercase(),
                                modifier = Modifier.weight(1f),
                                style = SpectrumTheme.textStyles.footnoteCommitMono(
                                    SpectrumTheme.colors.textDefault
                                )
                            )

                            Spacer(Modifier.width(SpectrumTheme.dimensions.spaceXl))
                        }
                    },
                    onClick = {
                        selectedItem = it
                        isMenuOpen = false
                        onCopiesSelected(it.first)
                    },
                    contentPadding = PaddingValues(horizontal = 0.dp)
                )
            }
        }
    }
}

@Composable
private fun menuItemData(): List<Pair<Int, String>> {
    // pos runs from 0 to 4, giving counts 1 to 5. After reversal, 5 comes first and 1 comes last.
    return List(5) { pos ->
        val copyText = stringResource(R.string.preview_copy)
        val copiesText = stringResource(R.string.preview_copies)
        // Only pos 0 takes the singular string. For example, pos 2 yields the pair (3, "3 "
        // followed by copiesText).
        pos + 1 to "${pos + 1} ${if (pos == 0) {
            copyText
        } else {
            copiesText
        }}"
    }.reversed()
}
