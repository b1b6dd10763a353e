package ly.img.editor.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

// Default inspector bar items, in display order.
internal val defaultInspectorBarListBuilder: EditorComponent.ListBuilder.Scope.New<InspectorBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal>.() -> Unit = {
    add(GlobalTab)
    add(ScaledGlobalTabLabel)
    add { InspectorBar.Button.rememberFormatText() }
    add { InspectorBar.Button.rememberFillStroke() }
    add { InspectorBar.Button.rememberTextBackground() }
    add { InspectorBar.Button.rememberVolume() }
    add { InspectorBar.Button.rememberCrop() }
    add { InspectorBar.Button.rememberAnimations() }
    add { InspectorBar.Button.rememberAdjustments() }
    add(SmoothCorners)
    add(Opacity)
    add(Blend)
    add(Mask)
    add(MoveUp)
    add(MoveDown)
    add(Duplicate)
    add(Split)
    add(Rename)
    add(AtomicColumn)
    add(Layer)
    add(Reorder)
    add { InspectorBar.Button.rememberDelete() }
}
