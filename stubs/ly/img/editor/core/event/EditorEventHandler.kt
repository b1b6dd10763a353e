// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorEventHandler: only what the first commit's files call.
package ly.img.editor.core.event

/**
 * Receives the events sent by the editor's components and the app's configuration.
 */
interface EditorEventHandler {
    fun send(event: EditorEvent)
}
