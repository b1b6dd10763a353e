/*
 * Applies a forced crop to a block within the editor scope and records the outcome in
 * forceCropState. An applied result stores the block, source, preset and transform preset, and a
 * result that is not applied leaves the state unchanged. A thrown error is passed to onError.
 */
package ly.img.editor.base.ui

import ly.img.editor.ApplyForceCrop
import ly.img.editor.applyForceCrop
import ly.img.editor.core.ui.EventsHandler

internal suspend fun EditorUiViewModel.onApplyForceCrop(handler: EventsHandler, crop: ApplyForceCrop) = handler.run {
    runCatching {
        applyForceCrop(
            this@onApplyForceCrop.editorScope,
            crop.block,
            crop.configuration,
        )
    }.fold(
        onSuccess = { result ->
            if (result.applied) {
                forceCropState = EditorUiViewModel.ForceCropState(
                    block = crop.block,
                    sourceId = result.candidate.sourceId,
                    presetId = result.candidate.presetId,
                    transformPreset = result.transformPreset,
                )
            }
        },
        onFailure = { throwable ->
            val current = forceCropState
            if (current != null && current.block == crop.block) {
                // The state is cleared only when it belongs to this same block, so a crop recorded
                // for another block is kept.
                forceCropState = null
            }
            this@onApplyForceCrop.onError(throwable)
        },
    )
}
