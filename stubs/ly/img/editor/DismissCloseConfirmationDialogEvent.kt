// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) DismissCloseConfirmationDialogEvent: only what the first commit's files call.
package ly.img.editor

import ly.img.editor.core.event.EditorEvent

/** Hides the close confirmation dialog. */
object DismissCloseConfirmationDialogEvent : EditorEvent
