// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) LifecycleEventEffect: only what the first commit's files call.
package ly.img.editor.core.ui.utils.lifecycle

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle

/** Runs [onEvent] each time the current lifecycle owner reaches [event]. */
@Composable
fun LifecycleEventEffect(event: Lifecycle.Event, onEvent: () -> Unit) {
    androidx.lifecycle.compose.LifecycleEventEffect(event = event, onEvent = onEvent)
}
