// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) CanvasMenu buttons: only those the first commit's default canvas menu list calls, the delete button made of the first commit's parts.
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.adjustments
import ly.img.editor.core.iconpack.cropRotate
import ly.img.editor.core.iconpack.fill
import ly.img.editor.core.iconpack.flip
import ly.img.editor.core.iconpack.layers
import ly.img.editor.core.iconpack.trim
import ly.img.editor.core.sheet.SheetType
import ly.img.engine.DesignBlockType
import ly.img.engine.SceneMode

@Composable
fun CanvasMenu.Button.Companion.rememberCrop(): CanvasMenu.Button = CanvasMenu.Button.remember(
    id = EditorComponentId("ly.img.component.canvasMenu.button.crop"),
    visible = { editorContext.engine.block.supportsCrop(editorContext.selection.designBlock) },
    onClick = {
        val mode = if (editorContext.selection.type == DesignBlockType.Page) SheetType.Crop.Mode.PageCrop else SheetType.Crop.Mode.Element
        editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.Crop(mode = mode)))
    },
    vectorIcon = { IconPack.cropRotate },
    text = { stringResource(R.string.ly_img_editor_dock_button_crop) },
)

@Composable
fun CanvasMenu.Button.Companion.rememberFlip(): CanvasMenu.Button = CanvasMenu.Button.remember(
    id = EditorComponentId("ly.img.component.canvasMenu.button.flip"),
    onClick = {
        val block = editorContext.selection.designBlock
        editorContext.engine.block.setFlipHorizontal(block, !editorContext.engine.block.getFlipHorizontal(block))
    },
    vectorIcon = { IconPack.flip },
    text = { stringResource(R.string.ly_img_editor_sheet_crop_button_flip) },
)

@Composable
fun CanvasMenu.Button.Companion.rememberFill(): CanvasMenu.Button = CanvasMenu.Button.remember(
    id = EditorComponentId("ly.img.component.canvasMenu.button.fill"),
    visible = { editorContext.engine.block.supportsFill(editorContext.selection.designBlock) },
    onClick = { editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.FillStroke())) },
    vectorIcon = { IconPack.fill },
    text = { stringResource(R.string.ly_img_editor_canvas_menu_button_fill) },
)

@Composable
fun CanvasMenu.Button.Companion.rememberLayer(): CanvasMenu.Button = CanvasMenu.Button.remember(
    id = EditorComponentId("ly.img.component.canvasMenu.button.layer"),
    visible = { editorContext.canSelectionMove },
    onClick = { editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.Layer())) },
    vectorIcon = { IconPack.layers },
    text = { stringResource(R.string.ly_img_editor_canvas_menu_button_layer) },
)

@Composable
fun CanvasMenu.Button.Companion.rememberTrim(): CanvasMenu.Button = CanvasMenu.Button.remember(
    id = EditorComponentId("ly.img.component.canvasMenu.button.trim"),
    visible = { editorContext.engine.scene.getMode() == SceneMode.VIDEO },
    onClick = { editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.Trim())) },
    vectorIcon = { IconPack.trim },
    text = { stringResource(R.string.ly_img_editor_canvas_menu_button_trim) },
)

@Composable
fun CanvasMenu.Button.Companion.rememberAdjustment(): CanvasMenu.Button = CanvasMenu.Button.remember(
    id = EditorComponentId("ly.img.component.canvasMenu.button.adjustment"),
    visible = { editorContext.engine.block.isAllowedByScope(editorContext.selection.designBlock, "appearance/adjustments") },
    onClick = { editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.Adjustments())) },
    vectorIcon = { IconPack.adjustments },
    text = { stringResource(R.string.ly_img_editor_dock_button_adjustments) },
)

@Composable
fun CanvasMenu.Button.Companion.rememberDelete(): CanvasMenu.Button = CanvasMenu.Button.remember(
    id = EditorComponentId("ly.img.component.canvasMenu.button.delete"),
    visible = { CanvasMenuDeleteVisible(this) },
    onClick = { editorContext.engine.block.destroy(editorContext.selection.designBlock) },
    vectorIcon = { CanvasMenuDeleteIcon(this) },
    text = { CanvasMenuDeleteText(this) },
)
