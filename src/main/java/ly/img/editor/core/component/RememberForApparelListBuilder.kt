package ly.img.editor.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Default list of items of the apparel dock.
 */
internal val rememberForApparelListBuilder:
    EditorComponent.ListBuilder.Scope.New<Dock.Item<*>, Alignment.Horizontal, Arrangement.Horizontal>.() -> Unit = {
        add(rememberForApparelAssetLibrary)
    }
