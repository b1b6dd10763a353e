// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EngineRenderTarget: only what the first commit's files call.
package ly.img.editor.core.engine

/**
 * The kind of view the engine draws the canvas into.
 */
enum class EngineRenderTarget { SURFACE_VIEW, TEXTURE_VIEW }
