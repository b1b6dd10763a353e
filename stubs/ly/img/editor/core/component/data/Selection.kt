// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) Selection: only what the first commit's files call.
package ly.img.editor.core.component.data

import android.graphics.RectF
import ly.img.engine.DesignBlock
import ly.img.engine.DesignBlockType
import ly.img.engine.Engine

/**
 * The selected block as the canvas menu and inspector bar see it.
 */
data class Selection(
    val designBlock: DesignBlock,
    val type: DesignBlockType?,
    val screenSpaceBoundingBoxRect: RectF,
) {
    companion object {
        /** The engine's selected block. */
        fun of(engine: Engine): Selection {
            val block = engine.block.findAllSelected().first()
            val type = engine.block.getType(block)
            return Selection(
                designBlock = block,
                type = DesignBlockType.values().firstOrNull { it.key == type },
                screenSpaceBoundingBoxRect = engine.block.getScreenSpaceBoundingBoxRect(listOf(block)),
            )
        }
    }
}
