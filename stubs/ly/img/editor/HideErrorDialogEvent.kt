// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) HideErrorDialogEvent: only what the first commit's files call.
package ly.img.editor

import ly.img.editor.core.event.EditorEvent

/** Hides the error dialog. */
object HideErrorDialogEvent : EditorEvent
