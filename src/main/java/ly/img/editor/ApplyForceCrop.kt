package ly.img.editor

import ly.img.editor.core.event.EditorEvent

/**
 * Editor event carrying a block id and the force-crop configuration for it.
 */
class ApplyForceCrop(val block: Int, val configuration: ForceCropConfiguration) : EditorEvent
