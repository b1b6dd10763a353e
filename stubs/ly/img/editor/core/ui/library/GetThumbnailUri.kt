// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library thumbnail and "none" helpers: only what the first commit's files call.
package ly.img.editor.core.ui.library

import ly.img.editor.core.ui.library.state.WrappedAsset
import ly.img.engine.Asset

fun getThumbnailUri(asset: Asset): String = asset.thumbnailUri

/**
 * The "none" entry of a selectable list, the asset with id "none".
 */
fun WrappedAsset.isNone(): Boolean = asset.id == "none"
