// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) block properties sheet: only what the first commit's files call. It lists the properties' titles under a header.
package ly.img.editor.base.dock.options.properties

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ly.img.editor.base.engine.DesignBlockWithProperties
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.ui.SheetHeader

@Composable
fun PropertiesSheet(
    title: String,
    properties: DesignBlockWithProperties,
    onClose: () -> Unit,
    onEvent: (EditorEvent) -> Unit,
    onDownloadFont: () -> Unit,
) {
    Column {
        SheetHeader(title = title, onClose = onClose)
        properties.properties.forEach {
            Text(text = stringResource(it.property.titleRes), modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        }
    }
}
