// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) Engine.getScene helper: only what the first commit's files call.
package ly.img.editor.core.ui.engine

import ly.img.engine.DesignBlock
import ly.img.engine.Engine

/** The engine's scene; throws when none is loaded. */
fun Engine.getScene(): DesignBlock = requireNotNull(scene.get()) { "No scene is loaded." }
