/*
 * Opens the crop sheet through the editor's event handler when the crop button is tapped.
 */
package ly.img.editor.core.component

import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.sheet.SheetType
import ly.img.engine.DesignBlockType

/**
 * The sheet mode follows the selection: a page opens page crop, and any other block type opens
 * element crop.
 */
internal val cropButtonOnClick: InspectorBar.ButtonScope.() -> Unit = {
    editorContext.eventHandler.send(
        EditorEvent.Sheet.Open(
            SheetType.Crop(
                mode = if (editorContext.selection.type == DesignBlockType.Page) SheetType.Crop.Mode.PageCrop else SheetType.Crop.Mode.Element
            )
        )
    )
}
