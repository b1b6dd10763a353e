/*
 * Opens the add-library sheet on the images category by sending a sheet-open event; the category
 * depends on the current scene mode.
 */
package ly.img.editor.core.component

import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.sheet.SheetType

internal fun Dock.ButtonScope.imagesLibraryOpen() {
    editorContext.eventHandler.send(
        EditorEvent.Sheet.Open(
            SheetType.LibraryAdd(
                libraryCategory = editorContext.assetLibrary.images(
                    editorContext.engine.scene.mode,
                ),
            ),
        ),
    )
}
