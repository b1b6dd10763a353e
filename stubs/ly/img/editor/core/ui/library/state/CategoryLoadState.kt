// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library CategoryLoadState: only what the first commit's files call.
package ly.img.editor.core.ui.library.state

/**
 * LoadingSections while a category's sections load, LoadingAssets while it shows one grid of
 * assets, Success once its sections are loaded.
 */
enum class CategoryLoadState {
    LoadingSections,
    LoadingAssets,
    Success,
}
