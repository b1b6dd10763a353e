// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) OnSceneLoaded event: only what the first commit's files call.
package ly.img.editor

import ly.img.editor.core.event.EditorEvent

/** Sent once the scene is loaded. */
class OnSceneLoaded : EditorEvent
