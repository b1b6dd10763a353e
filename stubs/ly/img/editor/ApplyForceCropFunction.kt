// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) applyForceCrop: only what the first commit's files call.
package ly.img.editor

import ly.img.editor.core.EditorScope
import ly.img.engine.AssetTransformPreset
import ly.img.engine.DesignBlock
import ly.img.engine.FetchAssetOptions

class ForceCropResult(
    val applied: Boolean,
    val candidate: ForceCropConfiguration.Candidate,
    val transformPreset: AssetTransformPreset?,
)

/**
 * Fetches the first candidate's preset asset and applies it to [block] when it carries a transform preset.
 */
suspend fun applyForceCrop(
    editorScope: EditorScope,
    block: DesignBlock,
    configuration: ForceCropConfiguration,
): ForceCropResult {
    val engine = editorScope.editorContext.engine
    val candidate = configuration.candidates.first()
    val asset = engine.asset.fetchAsset(candidate.sourceId, candidate.presetId, FetchAssetOptions())
    val transformPreset = asset.assetPayload.transformPreset
    if (transformPreset != null) {
        engine.asset.applyAssetSourceAsset(candidate.sourceId, asset, block)
    }
    return ForceCropResult(applied = transformPreset != null, candidate = candidate, transformPreset = transformPreset)
}
