// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) video timeline: only what the first commit's files call. It shows a bar that toggles the timeline's expansion.
package ly.img.editor.base.timeline.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ly.img.editor.base.timeline.state.TimelineState
import ly.img.editor.core.event.EditorEvent

@Composable
fun TimelineView(
    timelineState: TimelineState,
    isExpanded: Boolean,
    onToggleExpansion: () -> Unit,
    onAction: (EditorEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (isExpanded) 48.dp else 16.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(onClick = onToggleExpansion),
    )
}
