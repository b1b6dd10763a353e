// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) text editing events: only what the first commit's files call.
package ly.img.editor.base.ui

import ly.img.editor.core.event.EditorEvent

sealed interface TextEvent : EditorEvent {
    class OnAcceptEdit : TextEvent
}
