// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) ForceCropConfiguration: only what the first commit's files call.
package ly.img.editor

/**
 * The crop an [ApplyForceCrop] event applies: the transform preset assets to try, in order.
 */
class ForceCropConfiguration(val candidates: List<Candidate>) {
    data class Candidate(val sourceId: String, val presetId: String)
}
