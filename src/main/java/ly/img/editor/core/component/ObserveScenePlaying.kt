/*
 * Chains emitUnitOnStart, emitPageEvents and toggleScenePlaying into one flow, collected here for
 * its side effects.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import ly.img.editor.core.EditorScope
import ly.img.engine.DesignBlockEvent

// Resubscribes to the current page's events each time the active scene changes.
internal suspend fun EditorScope.observeScenePlaying(isScenePlayingTrigger: MutableState<Boolean>) {
  // The seeded Unit starts watching at once; transformLatest cancels the prior page subscription
  // on each scene change.
  editorContext.engine.scene.onActiveChanged()
    .onStart { emitUnitOnStart() }
    .transformLatest<Unit, List<DesignBlockEvent>> {
      emitPageEvents(it, this@observeScenePlaying, isScenePlayingTrigger)
    }
    .collect()
}
