package ly.img.editor.core.component

import ly.img.engine.DesignBlockEvent
import ly.img.engine.Engine

// Reordering only makes sense with at least two clips on a valid background track.
internal fun reorderValidityOf(
    engine: Engine,
    backgroundTrack: Int,
    @Suppress("UNUSED_PARAMETER") events: List<DesignBlockEvent>,
): Boolean {
    // The && short-circuit means getChildren only runs on a valid block.
    return engine.block.isValid(backgroundTrack) &&
        engine.block.getChildren(backgroundTrack).size >= 2
}
