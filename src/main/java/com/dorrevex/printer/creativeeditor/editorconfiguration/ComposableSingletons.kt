/*
 * Holds shared composable lambdas for the editor's dock and navigation bar. The dock lambdas
 * supply icons and small labels for the rotate, orientation and draw buttons, pass-through
 * wrappers, and a dock wrapper that watches horizontal scrolling. The navigation-bar lambdas
 * supply a background box and the done and dismiss button texts. Keeping them as properties of two
 * objects means every caller reuses the same lambda instances. In the dock wrapper, the nested
 * scroll callback writes a remembered position, which is then passed to EdgeFadeBox.
 */
package com.dorrevex.printer.creativeeditor.editorconfiguration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.photoeditor.R

import kotlin.math.abs

import ly.img.editor.core.component.Dock
import ly.img.editor.core.component.NavigationBar

/**
 * Each label puts 4 dp of top padding above its text and uses the small label style.
 */
object `ComposableSingletons$DockKt` {
    internal val rotateIcon: @Composable Dock.ButtonScope.() -> Unit =
        {
            Icon(
                ImageVector.vectorResource(id = R.drawable.ic_rotate),
                contentDescription = null,
            )
        }

    /**
     * This wrapper calls the given content once, adding no layout or modifier; the ones at 57 and
     * 79 do the same.
     */
    internal val `lambda$1537583683`: @Composable Dock.ButtonScope.(@Composable () -> Unit) -> Unit =
        { content ->
            content()
        }

    internal val orientationLabel: @Composable Dock.ButtonScope.() -> Unit =
        {
            Text(
                stringResource(id = R.string.ly_img_editor_dock_button_orientation),
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.labelSmall,
            )
        }

    internal val `lambda$1588699297`: @Composable Dock.ButtonScope.(@Composable () -> Unit) -> Unit =
        { content ->
            content()
        }

    internal val drawIcon: @Composable Dock.ButtonScope.() -> Unit =
        {
            Icon(
                ImageVector.vectorResource(id = R.drawable.ic_draw),
                contentDescription = null,
            )
        }

    internal val drawLabel: @Composable Dock.ButtonScope.() -> Unit =
        {
            Text(
                stringResource(id = R.string.ly_img_editor_draw),
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.labelSmall,
            )
        }

    internal val `lambda$-450437695`: @Composable Dock.ButtonScope.(@Composable () -> Unit) -> Unit =
        { content ->
            content()
        }

    /**
     * The position starts at START before any scroll happens and is kept across recompositions by
     * remember. The connection object is built again on each composition, but it always writes to
     * that same remembered state.
     */
    internal val edgeFadeDock: @Composable Dock.Scope.(@Composable () -> Unit) -> Unit =
        { dockContent ->
            val listPosition = remember { mutableStateOf(ListPosition.START) }
            val scrollConnection = object : NestedScrollConnection {
                // This runs after the child list has scrolled. The consumed value is what the list
                // used, and available is what was left over.
                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    // Leftover scroll is checked before consumed scroll, so leftover scroll
                    // decides the result. For example, consumed.x = -30 with available.x = -5
                    // gives END. Consumed.x = -30 with available.x = 0 gives MIDDLE. If both are
                    // 0, the current value is kept.
                    listPosition.value = when {
                        // Scrolling towards the right side.
                        available.x < 0f -> {
                            ListPosition.END
                        }
                        // Scrolling towards the left side.
                        available.x > 0f -> {
                            ListPosition.START
                        }
                        // Mid scrolling if some scroll was consumed.
                        abs(consumed.x) > 0f -> {
                            ListPosition.MIDDLE
                        }
                        // Do nothing if no scrolling was done on x-axis.
                        else -> {
                            listPosition.value
                        }
                    }
                    // Returning zero means this connection uses none of the leftover scroll. It
                    // only watches, so parent scroll handlers still get the full leftover amount.
                    return Offset.Zero
                }
            }

            EdgeFadeBox(
                position = listPosition.value,
                connection = scrollConnection,
                content = dockContent,
            )
        }
}

object ComposableSingletonsNavigationBarKt {
    /**
     * The content sits centered in a full-width box at least 64 dp tall. The box has 12 dp of
     * horizontal padding and uses the surface color at 95% opacity.
     */
    internal val navigationBarDecoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit =
        { content ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 64.dp)
                    .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.95f))
                    .padding(PaddingValues(horizontal = 12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                content()
            }
        }

    /**
     * The string comes from the activity in editorContext, not from stringResource, and uses the
     * headline style.
     */
    internal val doneText: @Composable NavigationBar.ButtonScope.() -> Unit =
        {
            Text(
                text = editorContext.activity.getString(R.string.ly_img_editor_done),
                style = SpectrumTheme.textStyles.headline(SpectrumTheme.colors.textDefault),
            )
        }

    /**
     * Same approach as the done text, but with the body style.
     */
    internal val dismissText: @Composable NavigationBar.ButtonScope.() -> Unit =
        {
            Text(
                text = editorContext.activity.getString(R.string.ly_img_editor_dialog_close_confirm_button_dismiss),
                style = SpectrumTheme.textStyles.body(SpectrumTheme.colors.textDefault),
            )
        }
}
