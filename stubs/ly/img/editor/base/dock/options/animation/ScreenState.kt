// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) animation sheet pages: only what the first commit's files call.
package ly.img.editor.base.dock.options.animation

sealed interface ScreenState {
    data object Main : ScreenState

    data object PropertiesPage : ScreenState
}
