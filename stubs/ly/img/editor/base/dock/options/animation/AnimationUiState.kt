// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) animation sheet state: only what the first commit's files call.
package ly.img.editor.base.dock.options.animation

import ly.img.editor.base.components.TabItem
import ly.img.editor.base.engine.DesignBlockWithProperties
import ly.img.editor.core.ui.library.state.WrappedAsset

data class AnimationUiState(
    val categories: List<TabItem<Category>>,
) {
    /** One animation group (e.g. in, loop or out): its assets and the block's current animation of it. */
    data class Category(
        val group: String,
        val sourceId: String,
        val thumbnailsBaseUri: String,
        val animations: List<WrappedAsset>,
        val selectedAnimation: DesignBlockWithProperties?,
    )
}
