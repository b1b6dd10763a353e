// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) ShowErrorDialogEvent: only what the first commit's files call.
package ly.img.editor

import ly.img.editor.core.event.EditorEvent

/** Shows the error dialog for [error]. */
class ShowErrorDialogEvent(val error: Throwable) : EditorEvent
