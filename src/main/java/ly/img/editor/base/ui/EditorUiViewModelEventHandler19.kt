/*
 * Exposes timelineState as non-null and throws IllegalArgumentException when it is null.
 */
package ly.img.editor.base.ui

import ly.img.editor.base.timeline.state.TimelineState

private val EditorUiViewModel.eventTimelineState: TimelineState
    get() = requireNotNull(timelineState)
