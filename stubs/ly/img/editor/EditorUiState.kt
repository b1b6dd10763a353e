// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorUiState: only what the first commit's files call.
package ly.img.editor

/**
 * The state of the editor's own overlay: loading indicator, error dialog and close confirmation.
 */
data class EditorUiState(
    val showLoading: Boolean = true,
    val error: Throwable? = null,
    val showCloseConfirmationDialog: Boolean = false,
)
