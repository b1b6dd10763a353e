package ly.img.editor.core.component

import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.sheet.SheetType

/**
 * Open the audios library.
 */
public val Dock.ButtonScope.AudiosLibraryClick: () -> Unit
        get() = {
            editorContext.eventHandler.send(
                EditorEvent.Sheet.Open(
                    SheetType.LibraryAdd(
                        libraryCategory = editorContext.assetLibrary.audios(editorContext.engine.scene.mode)
                    )
                )
            )
        }
