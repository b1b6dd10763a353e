/*
 * Turns a stream of background track ids into a reorder flag, built from events on the current
 * track only.
 */
package ly.img.editor.core.component

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import ly.img.engine.Engine

@OptIn(ExperimentalCoroutinesApi::class)
internal fun Flow<Int?>.videoReorderFlow(engine: Engine): Flow<Boolean> {
    // flatMapLatest cancels the old track's event subscription whenever a new track id arrives.
    return flatMapLatest { track ->
        if (track == null) {
            // With no background track, one false is emitted.
            flowOf(value = false)
        } else {
            engine.event.subscribe(listOf(track))
                .reorderValidity(engine, backgroundTrack = track)
                .onStart { reorderButtonVisibleOnStart(engine, track) }
        }
    }
}
