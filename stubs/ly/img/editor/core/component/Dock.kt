// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) Dock component: only what the first commit's files call.
package ly.img.editor.core.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.EditorScope
import ly.img.editor.core.LocalEditorScope
import ly.img.editor.core.component.data.Nothing
import ly.img.editor.core.component.data.nothing

/**
 * The bar at the bottom of the editor: a scrollable row of items.
 */
class Dock(
    override val scope: Scope,
    override val visible: @Composable Scope.() -> Boolean,
    override val enterTransition: @Composable Scope.() -> EnterTransition,
    override val exitTransition: @Composable Scope.() -> ExitTransition,
    val decoration: @Composable Scope.(@Composable () -> Unit) -> Unit,
    val listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal>,
    val horizontalArrangement: @Composable Scope.() -> Arrangement.Horizontal,
) : EditorComponent<Dock.Scope>() {
    @Composable
    override fun Scope.Content() {
        decoration {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = horizontalArrangement(),
            ) {
                // Every group's items go into one scrolling row in list order, and each group's
                // alignment is not read here, unlike the SDK's dock, which places an aligned group
                // at its alignment.
                listBuilder.groups.forEach { group -> group.items.forEach { EditorComponent(it()) } }
            }
        }
    }

    open class Scope(parentScope: EditorScope) : EditorScope() {
        override val editorContext = parentScope.editorContext
    }

    class ItemScope(parentScope: EditorScope) : EditorScope() {
        override val editorContext = parentScope.editorContext
    }

    class ButtonScope(parentScope: EditorScope) : EditorScope() {
        override val editorContext = parentScope.editorContext
    }

    abstract class Item<S : EditorScope> : EditorComponent<S>()

    /**
     * A button with an icon and a text.
     */
    class Button(
        val id: EditorComponentId,
        override val scope: ButtonScope,
        override val visible: @Composable ButtonScope.() -> Boolean,
        override val enterTransition: @Composable ButtonScope.() -> EnterTransition,
        override val exitTransition: @Composable ButtonScope.() -> ExitTransition,
        val decoration: @Composable ButtonScope.(@Composable () -> Unit) -> Unit,
        val onClick: ButtonScope.() -> Unit,
        val icon: (@Composable ButtonScope.() -> Unit)?,
        val text: (@Composable ButtonScope.() -> Unit)?,
        val tint: (@Composable ButtonScope.() -> Color)?,
        val enabled: @Composable ButtonScope.() -> Boolean,
    ) : Item<ButtonScope>() {
        @Composable
        override fun ButtonScope.Content() = ButtonContent(decoration, onClick, icon, text, tint, enabled)

        companion object {
            val alwaysEnabled: @Composable ButtonScope.() -> Boolean = { true }

            @Composable
            fun remember(
                id: EditorComponentId,
                scope: ButtonScope = LocalEditorScope.current.run { androidx.compose.runtime.remember(this) { ButtonScope(this) } },
                visible: @Composable ButtonScope.() -> Boolean = alwaysVisible,
                enterTransition: @Composable ButtonScope.() -> EnterTransition = noneEnterTransition,
                exitTransition: @Composable ButtonScope.() -> ExitTransition = noneExitTransition,
                decoration: @Composable ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
                onClick: ButtonScope.() -> Unit,
                vectorIcon: (@Composable ButtonScope.() -> ImageVector)?,
                text: (@Composable ButtonScope.() -> String)?,
                tint: (@Composable ButtonScope.() -> Color)? = null,
                enabled: @Composable ButtonScope.() -> Boolean = alwaysEnabled,
                contentDescription: (@Composable ButtonScope.() -> String)? = null,
                @Suppress("UNUSED_PARAMETER") `_`: Nothing = nothing,
            ): Button {
                val icon = vectorIconContent(vectorIcon, contentDescription)
                val label = textContent(text)
                return androidx.compose.runtime.remember(
                    id, scope, visible, enterTransition, exitTransition, decoration, onClick, vectorIcon, text, tint, enabled, contentDescription,
                ) { Button(id, scope, visible, enterTransition, exitTransition, decoration, onClick, icon, label, tint, enabled) }
            }

            @Composable
            fun remember(
                id: EditorComponentId,
                scope: ButtonScope = LocalEditorScope.current.run { androidx.compose.runtime.remember(this) { ButtonScope(this) } },
                visible: @Composable ButtonScope.() -> Boolean = alwaysVisible,
                enterTransition: @Composable ButtonScope.() -> EnterTransition = noneEnterTransition,
                exitTransition: @Composable ButtonScope.() -> ExitTransition = noneExitTransition,
                decoration: @Composable ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
                onClick: ButtonScope.() -> Unit,
                icon: (@Composable ButtonScope.() -> Unit)?,
                text: (@Composable ButtonScope.() -> Unit)?,
                tint: (@Composable ButtonScope.() -> Color)? = null,
                enabled: @Composable ButtonScope.() -> Boolean = alwaysEnabled,
            ): Button = androidx.compose.runtime.remember(
                id, scope, visible, enterTransition, exitTransition, decoration, onClick, icon, text, tint, enabled,
            ) { Button(id, scope, visible, enterTransition, exitTransition, decoration, onClick, icon, text, tint, enabled) }
        }
    }

    /**
     * An item with the app's own content.
     */
    class Custom<S : EditorScope>(
        val id: EditorComponentId,
        override val scope: S,
        override val visible: @Composable S.() -> Boolean,
        override val enterTransition: @Composable S.() -> EnterTransition,
        override val exitTransition: @Composable S.() -> ExitTransition,
        val content: @Composable S.() -> Unit,
    ) : Item<S>() {
        @Composable
        override fun S.Content() {
            content()
        }

        companion object {
            @Composable
            fun <S : EditorScope> remember(
                id: EditorComponentId,
                scope: S,
                visible: @Composable S.() -> Boolean = alwaysVisible,
                enterTransition: @Composable S.() -> EnterTransition = noneEnterTransition,
                exitTransition: @Composable S.() -> ExitTransition = noneExitTransition,
                content: @Composable S.() -> Unit,
            ): Custom<S> = androidx.compose.runtime.remember(id, scope, visible, enterTransition, exitTransition, content) {
                Custom(id, scope, visible, enterTransition, exitTransition, content)
            }
        }
    }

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
        @Composable
        fun remember(
            scope: Scope = LocalEditorScope.current.run { androidx.compose.runtime.remember(this) { Scope(this) } },
            visible: @Composable Scope.() -> Boolean = alwaysVisible,
            enterTransition: @Composable Scope.() -> EnterTransition = noneEnterTransition,
            exitTransition: @Composable Scope.() -> ExitTransition = noneExitTransition,
            decoration: @Composable Scope.(@Composable () -> Unit) -> Unit = { it() },
            listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal>,
            horizontalArrangement: @Composable Scope.() -> Arrangement.Horizontal = { Arrangement.SpaceEvenly },
        ): Dock = androidx.compose.runtime.remember(
            scope, visible, enterTransition, exitTransition, decoration, listBuilder, horizontalArrangement,
        ) { Dock(scope, visible, enterTransition, exitTransition, decoration, listBuilder, horizontalArrangement) }
    }
}
