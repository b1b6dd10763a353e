// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library AssetsLoadState: only what the first commit's files call.
package ly.img.editor.core.ui.library.state

enum class AssetsLoadState {
    Idle,
    Loading,
    Paginating,
    EmptyResult,
    EmptySearchResult,
    Error,
    PaginationError,
}
