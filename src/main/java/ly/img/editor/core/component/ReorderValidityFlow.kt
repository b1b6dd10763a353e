/*
 * Maps each event batch to a validity flag: true only when the track is valid and has two or more
 * children.
 */
package ly.img.editor.core.component

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ly.img.engine.DesignBlockEvent
import ly.img.engine.Engine

internal fun Flow<List<DesignBlockEvent>>.reorderValidity(
    engine: Engine,
    backgroundTrack: Int,
): Flow<Boolean> = map { reorderValidityOf(engine, backgroundTrack, it) }
