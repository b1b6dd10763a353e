// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) ForceCropConfiguration: only what the first commit's files call.
package ly.img.editor

/**
 * The crop an [ApplyForceCrop] event applies; the first commit's files read none of its members.
 */
class ForceCropConfiguration
