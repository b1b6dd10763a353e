// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) default fill and stroke swatches: only what the first commit's files call. The SDK's palette is not in the first commit, so no preset swatch is offered.
package ly.img.editor.base.components.colorpicker

import androidx.compose.ui.graphics.Color

val fillAndStrokeColors: List<Color> = emptyList()
