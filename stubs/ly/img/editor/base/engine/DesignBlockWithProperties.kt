// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) design block with its editable properties: only what the first commit's files call.
package ly.img.editor.base.engine

import ly.img.engine.Asset
import ly.img.engine.DesignBlock

data class DesignBlockWithProperties(
    val designBlock: DesignBlock,
    val properties: List<PropertyAndValue>,
    val asset: Asset? = null,
)
