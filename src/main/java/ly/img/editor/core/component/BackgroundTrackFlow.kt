/*
 * Re-reads the background track from the engine for each batch of block events.
 */
package ly.img.editor.core.component

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ly.img.engine.DesignBlockEvent
import ly.img.engine.Engine

fun Flow<List<DesignBlockEvent>>.backgroundTrack(engine: Engine): Flow<Int?> = map {
    backgroundTrackOf(engine, it)
}
