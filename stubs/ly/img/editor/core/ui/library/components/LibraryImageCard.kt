// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library LibraryImageCard: only what the first commit's files call.
package ly.img.editor.core.ui.library.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

/**
 * A square card showing the image at the uri [painter]; tintImages tints it in the content color.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LibraryImageCard(
    modifier: Modifier,
    painter: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    contentScale: ContentScale,
    tintImages: Boolean,
) {
    Card(modifier = modifier.aspectRatio(1f)) {
        AsyncImage(
            model = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .combinedClickable(onClick = onClick, onLongClick = onLongClick),
            contentScale = contentScale,
            colorFilter = if (tintImages) ColorFilter.tint(MaterialTheme.colorScheme.onSurface) else null,
        )
    }
}
