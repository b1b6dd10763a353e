package ly.img.editor.core.component

import ly.img.engine.DesignBlockEvent
import ly.img.engine.Engine

// The events only trigger a new lookup; the track is read from the engine.
internal fun backgroundTrackOf(engine: Engine, @Suppress("UNUSED_PARAMETER") events: List<DesignBlockEvent>): Int? =
    getBackgroundTrack(engine)
