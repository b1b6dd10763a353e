// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) reorder button start value: only what the first commit's files call.
package ly.img.editor.core.component

import kotlinx.coroutines.flow.FlowCollector
import ly.img.engine.DesignBlock
import ly.img.engine.Engine

/** Emits whether the track can be reordered before any of its events arrive. */
internal suspend fun FlowCollector<Boolean>.reorderButtonVisibleOnStart(engine: Engine, backgroundTrack: DesignBlock) {
    emit(reorderValidityOf(engine, backgroundTrack, emptyList()))
}
