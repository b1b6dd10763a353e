/*
 * Forwards one page's block events downstream, flipping the playing trigger per batch.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import ly.img.editor.core.EditorScope
import ly.img.engine.DesignBlockEvent

internal suspend fun FlowCollector<List<DesignBlockEvent>>.emitPageEvents(
  activeSceneChange: Unit,
  scope: EditorScope,
  isScenePlayingTrigger: MutableState<Boolean>,
) = with(scope) {
  // Watches the current page, falling back to the first page; emitAll suspends here until the
  // subscription flow completes or is cancelled.
  emitAll(
    editorContext.engine.event
      .subscribe(
        listOf(editorContext.engine.scene.getCurrentPage() ?: editorContext.engine.scene.getPages()[0]),
      )
      .onEach { toggleScenePlaying(it, isScenePlayingTrigger) },
  )
}
