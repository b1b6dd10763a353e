package ly.img.editor.core.component

import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.sheet.SheetType

/**
 * Open the elements library.
 */
public val Dock.ButtonScope.ElementsLibraryClick: () -> Unit
    get() = {
        editorContext.eventHandler.send(
            EditorEvent.Sheet.Open(
                SheetType.LibraryAdd(
                    libraryCategory = editorContext.assetLibrary.elements(editorContext.engine.scene.mode)
                )
            )
        )
    }
