// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) bottom sheet values: only what the first commit's files call.
package ly.img.editor.compose.bottomsheet

enum class ModalBottomSheetValue { Hidden, HalfExpanded, Expanded }
