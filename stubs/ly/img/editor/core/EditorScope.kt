// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorScope: only what the first commit's files call.
package ly.img.editor.core

/**
 * Receiver of the editor's configuration lambdas; gives access to the [EditorContext].
 */
abstract class EditorScope {
    abstract val editorContext: EditorContext
}
