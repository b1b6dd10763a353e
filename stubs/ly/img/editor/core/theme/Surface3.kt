// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) surface3 theme colour: only what the first commit's files call.
package ly.img.editor.core.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The surface colour at tonal elevation level 3. */
val ColorScheme.surface3: Color
    get() = surfaceColorAtElevation(3.dp)
