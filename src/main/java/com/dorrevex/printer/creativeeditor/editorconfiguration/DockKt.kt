/*
 * Builds the editor's bottom dock for a given editor type, and provides a container that fades a
 * list's left and right edges. Dock first remembers its custom buttons (orientation, gallery,
 * drawing), which send app events through editorContext.eventHandler. It also wraps the library
 * sticker and text buttons so each opens a full-height library sheet. It then adds these buttons,
 * plus library photo tools shown only for PhotoEditorType, in display order to a ListBuilder that
 * Dock.rememberForPhoto turns into the dock. EdgeFadeBox draws a vertical background gradient and
 * animated edge fades driven by a ListPosition, and forwards nested scroll events to the given
 * connection.
 */
package com.dorrevex.printer.creativeeditor.editorconfiguration

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.creativeeditor.ChangeOrientation
import com.dorrevex.printer.creativeeditor.EditorType
import com.dorrevex.printer.creativeeditor.OpenDrawing
import com.dorrevex.printer.creativeeditor.OpenImagePicker
import com.dorrevex.printer.creativeeditor.PhotoEditorType
import com.dorrevex.printer.creativeeditor.TemplateEditorType
import com.dorrevex.printer.photoeditor.R

import ly.img.editor.core.LocalEditorScope
import ly.img.editor.core.component.Dock
import ly.img.editor.core.component.EditorComponent
import ly.img.editor.core.component.EditorComponentId
import ly.img.editor.core.component.data.Height
import ly.img.editor.core.component.rememberAdjustments
import ly.img.editor.core.component.rememberBlur
import ly.img.editor.core.component.rememberCrop
import ly.img.editor.core.component.rememberEffect
import ly.img.editor.core.component.rememberFilter
import ly.img.editor.core.component.rememberForPhoto
import ly.img.editor.core.component.rememberStickersLibrary
import ly.img.editor.core.component.rememberTextLibrary
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.addImageForeground
import ly.img.editor.core.sheet.SheetStyle
import ly.img.editor.core.sheet.SheetType

@Composable
fun Dock(editorType: EditorType): Dock {

    // Read once per composition and captured by every button's tint lambda, so all dock icons
    // share this single theme color.
    val dockIconTint = SpectrumTheme.colors.textSecondary

    // BUTTONS
    val changeOrientationButton: Dock.Button =
        Dock.Button.remember(
            id = EditorComponentId("com.dorrevex.orientation"),
            scope = LocalEditorScope.current.run {
                // Keyed on the editor scope, so the ButtonScope is rebuilt only when the parent
                // scope instance changes, not on every recomposition.
                remember(this) { Dock.ButtonScope(parentScope = this) }
            },
            visible = {
                editorType is TemplateEditorType.Blank &&
                        editorType.allowRotation == true
            },
            enterTransition = EditorComponent.noneEnterTransition,
            exitTransition = EditorComponent.noneExitTransition,
            decoration = { it() },
            onClick = {
                editorContext.eventHandler.send(ChangeOrientation)
            },
            icon = {
                Icon(
                    Orientation,
                    null,
                    modifier = Modifier.size(24.dp)
                )
            },
            text = { },
            tint = { dockIconTint },
            enabled = Dock.Button.alwaysEnabled,
        )
    // Shown for every TemplateEditorType.Blank, whatever its allowRotation is; the orientation
    // button additionally needs allowRotation == true, so a null or false value hides only that
    // button.
    val imageButton: Dock.Button =
        Dock.Button.remember(
            id = EditorComponentId("com.dorrevex.gallery"),
            scope = LocalEditorScope.current.run {
                remember(this) { Dock.ButtonScope(parentScope = this) }
            },
            visible = {
                editorType is TemplateEditorType.Blank
            },
            enterTransition = EditorComponent.noneEnterTransition,
            exitTransition = EditorComponent.noneExitTransition,
            decoration = { it() },
            onClick = {
                editorContext.eventHandler.send(OpenImagePicker)
            },
            vectorIcon = {
                IconPack.addImageForeground
            },
            text = {
                stringResource(R.string.ly_img_editor_dock_button_image)
            },
            tint = { dockIconTint },
            enabled = Dock.Button.alwaysEnabled,
        )
    // Replaces the library button's default click: the sticker assets are picked for the scene's
    // current mode and shown in a LibraryAdd sheet whose Height.Fraction(1f) makes it take the
    // full available height.
    val stickerButton: Dock.Button =
        Dock.Button.rememberStickersLibrary(
            tint = { dockIconTint },
            onClick = {

                val sticker = editorContext.assetLibrary.stickers(editorContext.engine.scene.getMode())

                editorContext.eventHandler.send(
                    EditorEvent.Sheet.Open(
                        SheetType.LibraryAdd(
                            SheetStyle(
                                true,
                                null,
                                Height.Fraction(1f),
                                false
                            ),
                            sticker
                        )
                    )
                )
            },
        )
    // Same sheet setup as the sticker button but with the text assets; a change to the SheetStyle
    // here should be mirrored there to keep both sheets alike.
    val textButton: Dock.Button =
        Dock.Button.rememberTextLibrary(
            tint = { dockIconTint },
            onClick = {

                val text = editorContext.assetLibrary.text(editorContext.engine.scene.getMode())

                editorContext.eventHandler.send(
                    EditorEvent.Sheet.Open(
                        SheetType.LibraryAdd(
                            SheetStyle(
                                true,
                                null,
                                Height.Fraction(1f),
                                false
                            ),
                            text
                        )
                    )
                )
            },
        )
    // Uses alwaysVisible, so unlike the other custom buttons it appears for every editor type; its
    // empty text lambda leaves only the pen icon.
    val drawingButton: Dock.Button =
        Dock.Button.remember(
            id = EditorComponentId("com.dorrevex.drawing"),
            scope = LocalEditorScope.current.run {
                remember(this) { Dock.ButtonScope(parentScope = this) }
            },
            visible = EditorComponent.alwaysVisible,
            enterTransition = EditorComponent.noneEnterTransition,
            exitTransition = EditorComponent.noneExitTransition,
            decoration = { it() },
            onClick = {
                editorContext.eventHandler.send(OpenDrawing)
            },
            icon = { Icon(Pen, null, modifier = Modifier.size(24.dp)) },
            text = { },
            tint = { dockIconTint },
            enabled = Dock.Button.alwaysEnabled,
        )

    // The order of the add calls is the order the buttons appear in the dock. The buttons built
    // above are handed over as already remembered values, while the photo tools below are
    // remembered inside their own add lambdas.
    return Dock.ListBuilder.remember {
           add { changeOrientationButton } //dock main items
            add{imageButton}
            add{ stickerButton}
            add{ textButton}
            add{drawingButton}
            add {
                // Crop, adjustments, filter, effect and blur all share the PhotoEditorType check.
                // For a TemplateEditorType.Blank with allowRotation true, the visible set is
                // orientation, image, sticker, text and drawing. For a PhotoEditorType it is
                // sticker, text, drawing and the five tools.
                Dock.Button.rememberCrop(
                    visible = { editorType is PhotoEditorType },
                    tint = { dockIconTint },
                )
            }

            add {
                Dock.Button.rememberAdjustments(
                    visible = { editorType is PhotoEditorType },
                    tint = { dockIconTint },
                )
            }
            add {
                Dock.Button.rememberFilter(
                    visible = { editorType is PhotoEditorType },
                    tint = { dockIconTint },
                )
            }


            add {
                Dock.Button.rememberEffect(
                    visible = { editorType is PhotoEditorType },
                    tint = { dockIconTint },
                )
            }

            add {
                Dock.Button.rememberBlur(
                    visible = { editorType is PhotoEditorType },
                    tint = { dockIconTint },
                )
            }
    }.let { dockLayout ->
        Dock.rememberForPhoto(
              decoration = { it() },
              listBuilder = dockLayout,
        )
    }
}

@Composable
fun EdgeFadeBox(
    position: ListPosition,
    connection: NestedScrollConnection,
    content: @Composable () -> Unit
) {
    // Width of each side's fade band; it is converted to pixels inside the draw block, where the
    // density is available.
    val edgeWidth = 40.dp

    // --- Colors ---
    val backgroundColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)
    // The fade uses the same 95% surface color as the top of the background gradient, so faded
    // content blends into the bar instead of showing a second tint.
    val selectedEdgeColor = backgroundColor
    val transparent = Color.Transparent

    // --- Animate Gradient Colors ---
    val startEdgeColor = animateColorAsState(
        targetValue = when (position) {
            // The start edge fades at END or MIDDLE, when items are hidden past the start; at
            // START or any other position it animates back to transparent.
            ListPosition.END, ListPosition.MIDDLE -> selectedEdgeColor
            else -> transparent
        },
        label = "leftEdge"
    )

    // Mirrors the start edge: the end side fades at MIDDLE or START, when items remain past the
    // end, and is transparent at END.
    val endEdgeColor = animateColorAsState(
        targetValue = when (position) {
            ListPosition.MIDDLE, ListPosition.START -> selectedEdgeColor
            else -> transparent
        },
        label = "rightEdge"
    )
    // Runs from the 95% surface color at the top to fully transparent at the bottom, behind the
    // content.
    val background = Brush.verticalGradient(
        listOf(
            backgroundColor,
            Color.Transparent
        )
    )


    Box(
        modifier = Modifier
            .nestedScroll(connection)
            .background(background)
            .drawWithContent {
                // Content is drawn first so the two SrcAtop rects composite only over pixels the
                // content already covered, dimming items rather than painting the empty area.
                drawContent()

                // Shadows the dp value with its pixel size; for example, at density 2.5 each band
                // is 100 px wide and full height.
                val edgeWidth = edgeWidth.toPx()
                // Start edge gradient
                drawRect(
                    brush = Brush.horizontalGradient(
                        listOf(startEdgeColor.value, transparent),
                        startX = 0f,
                        endX = edgeWidth
                    ),
                    size = Size(edgeWidth, size.height),
                    blendMode = BlendMode.SrcAtop
                )

                // End edge gradient
                drawRect(
                    brush = Brush.horizontalGradient(
                        listOf(transparent, endEdgeColor.value),
                        startX = size.width - edgeWidth,
                        endX = size.width
                    ),
                    topLeft = Offset(size.width - edgeWidth, 0f),
                    size = Size(edgeWidth, size.height),
                    blendMode = BlendMode.SrcAtop
                )
            }
    ) {
        // Placing the content inside this box lets its scroll events pass through nestedScroll to
        // the connection.
        content()
    }
}
