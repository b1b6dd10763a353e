// Stand-in for Compose UI 1.8's WindowInfo.containerSize (the build pins Compose 1.7.6): the display's size in pixels.
package androidx.compose.ui.platform

import android.content.res.Resources
import androidx.compose.ui.unit.IntSize

val WindowInfo.containerSize: IntSize
    get() = Resources.getSystem().displayMetrics.let { IntSize(it.widthPixels, it.heightPixels) }
