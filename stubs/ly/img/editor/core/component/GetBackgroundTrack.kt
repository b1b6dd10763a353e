// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) background track lookup: only what the first commit's files call.
package ly.img.editor.core.component

import ly.img.engine.DesignBlock
import ly.img.engine.DesignBlockType
import ly.img.engine.Engine

/** The current page's track that stays at the bottom, if any. */
internal fun getBackgroundTrack(engine: Engine): DesignBlock? {
    val page = engine.scene.getCurrentPage() ?: return null
    return engine.block.getChildren(page).firstOrNull {
        engine.block.getType(it) == DesignBlockType.Track.key && engine.block.isAlwaysOnBottom(it)
    }
}
