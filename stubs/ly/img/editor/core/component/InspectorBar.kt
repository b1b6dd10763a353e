// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) InspectorBar component: only what the first commit's files call.
package ly.img.editor.core.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ly.img.editor.core.EditorContext
import ly.img.editor.core.EditorScope
import ly.img.editor.core.LocalEditorScope
import ly.img.editor.core.component.data.Selection

/**
 * The bar with the tools for the selected block.
 */
class InspectorBar(
    override val scope: Scope,
    override val visible: @Composable Scope.() -> Boolean,
    override val enterTransition: @Composable Scope.() -> EnterTransition,
    override val exitTransition: @Composable Scope.() -> ExitTransition,
    val listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal>,
) : EditorComponent<InspectorBar.Scope>() {
    @Composable
    override fun Scope.Content() {
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            listBuilder.groups.forEach { group -> group.items.forEach { EditorComponent(it()) } }
        }
    }

    /** The editor context with the selected block. */
    class Context(base: EditorContext) : EditorContext by base {
        val selection: Selection get() = Selection.of(engine)
    }

    open class Scope(parentScope: EditorScope) : EditorScope() {
        override val editorContext = Context(parentScope.editorContext)
    }

    class ButtonScope(parentScope: EditorScope) : Scope(parentScope)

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
         * The SDK's default item list is not in the first commit, so the default list here is empty.
         */
        @Composable
        fun remember(
            scope: Scope = LocalEditorScope.current.run { androidx.compose.runtime.remember(this) { Scope(this) } },
            visible: @Composable Scope.() -> Boolean = alwaysVisible,
            enterTransition: @Composable Scope.() -> EnterTransition = noneEnterTransition,
            exitTransition: @Composable Scope.() -> ExitTransition = noneExitTransition,
            listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal> = ListBuilder.remember { },
        ): InspectorBar = androidx.compose.runtime.remember(scope, visible, enterTransition, exitTransition, listBuilder) {
            InspectorBar(scope, visible, enterTransition, exitTransition, listBuilder)
        }
    }
}
