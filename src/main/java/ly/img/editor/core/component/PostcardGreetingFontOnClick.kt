/*
 * Click handler that asks the editor's event handler to open the postcard greeting-font sheet.
 */
package ly.img.editor.core.component

import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.sheet.SheetType

val Dock.ButtonScope.PostcardGreetingFontOnClick: () -> Unit
    get() = {
        editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.PostcardGreetingFont()))
    }
