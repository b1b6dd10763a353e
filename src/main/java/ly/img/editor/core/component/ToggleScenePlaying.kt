package ly.img.editor.core.component

import androidx.compose.runtime.MutableState
import ly.img.engine.DesignBlockEvent

// Flips the trigger whenever the observed page reports block events.
internal suspend fun toggleScenePlaying(
  events: List<DesignBlockEvent>,
  isScenePlayingTrigger: MutableState<Boolean>,
) {
  // Event contents are ignored; each batch only inverts the flag so observers react.
  isScenePlayingTrigger.value = !isScenePlayingTrigger.value
}
