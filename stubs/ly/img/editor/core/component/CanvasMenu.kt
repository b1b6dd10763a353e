// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) CanvasMenu component: only what the first commit's files call.
package ly.img.editor.core.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ly.img.editor.core.EditorContext
import ly.img.editor.core.EditorScope
import ly.img.editor.core.LocalEditorScope
import ly.img.editor.core.component.data.Selection
import ly.img.engine.DesignBlock
import ly.img.engine.DesignBlockType

/**
 * The menu shown next to the selected block on the canvas.
 */
class CanvasMenu(
    override val scope: Scope,
    override val visible: @Composable Scope.() -> Boolean,
    override val enterTransition: @Composable Scope.() -> EnterTransition,
    override val exitTransition: @Composable Scope.() -> ExitTransition,
    val decoration: @Composable Scope.(@Composable () -> Unit) -> Unit,
    val listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal>,
) : EditorComponent<CanvasMenu.Scope>() {
    @Composable
    override fun Scope.Content() {
        decoration {
            Row { listBuilder.groups.forEach { group -> group.items.forEach { EditorComponent(it()) } } }
        }
    }

    /** The editor context with the selected block, its siblings and what may be done with it. */
    class Context(base: EditorContext) : EditorContext by base {
        val selection: Selection get() = Selection.of(engine)

        val selectionSiblings: List<DesignBlock>
            get() = engine.block.getParent(selection.designBlock)?.let { engine.block.getChildren(it) } ?: emptyList()

        val canSelectionMove: Boolean
            get() = engine.block.isAllowedByScope(selection.designBlock, "layer/move")

        val isSelectionInGroup: Boolean
            get() = engine.block.getParent(selection.designBlock)
                ?.let { engine.block.getType(it) == DesignBlockType.Group.key } ?: false
    }

    open class Scope(parentScope: EditorScope) : EditorScope() {
        override val editorContext = Context(parentScope.editorContext)
    }

    class ItemScope(parentScope: EditorScope) : Scope(parentScope)

    class ButtonScope(parentScope: EditorScope) : Scope(parentScope)

    class DividerScope(parentScope: EditorScope) : Scope(parentScope)

    abstract class Item<S : EditorScope> : EditorComponent<S>()

    class ListBuilder {
        companion object {
            @Composable
            fun remember(
                block: EditorComponent.ListBuilder.Scope.New<Item<*>, Alignment.Horizontal, Arrangement.Horizontal>.() -> Unit,
            ): EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal> =
                EditorComponent.ListBuilder.remember(block)
        }
    }

    companion object {
        /**
         * The SDK's default item list is not in the first commit, so the default list here is empty; the default
         * decoration is the first commit's one next to the selection.
         */
        @Composable
        fun remember(
            scope: Scope = LocalEditorScope.current.run { androidx.compose.runtime.remember(this) { Scope(this) } },
            visible: @Composable Scope.() -> Boolean = alwaysVisible,
            enterTransition: @Composable Scope.() -> EnterTransition = noneEnterTransition,
            exitTransition: @Composable Scope.() -> ExitTransition = noneExitTransition,
            decoration: @Composable Scope.(@Composable () -> Unit) -> Unit = CanvasMenuDecorationContent,
            listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal> = ListBuilder.remember { },
        ): CanvasMenu = androidx.compose.runtime.remember(scope, visible, enterTransition, exitTransition, decoration, listBuilder) {
            CanvasMenu(scope, visible, enterTransition, exitTransition, decoration, listBuilder)
        }
    }
}
