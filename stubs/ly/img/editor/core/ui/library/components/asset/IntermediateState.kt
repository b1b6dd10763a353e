// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library IntermediateState: only what the first commit's files call.
package ly.img.editor.core.ui.library.components.asset

enum class IntermediateState {
    Loading,
    Empty,
}
