package ly.img.editor.core.ui.library.components.section

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Places the measured items: the text label vertically centered
 * at the start, then the measured buttons vertically centered and
 * packed against the end of the maximum width, in the order of
 * [buttonPlaceables], without padding or spacing between any of them.
 */
internal class LibrarySectionHeaderPlacement(
    private val textPlaceable: Placeable,
    private val height: Int,
    private val constraints: Constraints,
    private val buttonPlaceables: List<Placeable>,
) : (Placeable.PlacementScope) -> Unit by { layout ->
    with(layout) {
        // Integer division drops any odd leftover pixel, so a centered item can sit one pixel
        // above true center.
        textPlaceable.place(
            x = 0,
            y = (height - textPlaceable.height) / 2,
        )
        var currentX = constraints.maxWidth
        // Walking the list backwards from the right edge keeps the buttons in list order, with the
        // last one flush against the end.
        buttonPlaceables.asReversed().forEach { buttonPlaceable ->
            currentX -= buttonPlaceable.width
            buttonPlaceable.place(
                x = currentX,
                y = (height - buttonPlaceable.height) / 2,
            )
        }
    }
}
