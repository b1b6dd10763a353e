// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) NavigationBar component: only what the first commit's files call.
package ly.img.editor.core.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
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
 * The bar at the top of the editor: its items in groups aligned at the start, centre and end.
 */
class NavigationBar(
    override val scope: Scope,
    override val visible: @Composable Scope.() -> Boolean,
    override val enterTransition: @Composable Scope.() -> EnterTransition,
    override val exitTransition: @Composable Scope.() -> ExitTransition,
    val decoration: @Composable Scope.(@Composable () -> Unit) -> Unit,
    val listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal>,
    val horizontalArrangement: @Composable Scope.() -> Arrangement.Horizontal,
    val itemDecoration: @Composable Scope.(@Composable () -> Unit) -> Unit,
) : EditorComponent<NavigationBar.Scope>() {
    @Composable
    override fun Scope.Content() {
        decoration {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = horizontalArrangement()) {
                // Groups are placed only by horizontalArrangement and their order, and
                // group.alignment is not read here, unlike the SDK's navigation bar, which puts an
                // aligned group at its start, centre or end.
                listBuilder.groups.forEach { group ->
                    Row {
                        group.items.forEach { item -> itemDecoration { EditorComponent(item()) } }
                    }
                }
            }
        }
    }

    open class Scope(parentScope: EditorScope) : EditorScope() {
        override val editorContext = parentScope.editorContext

        /** The bar's surface. */
        @Composable
        fun DefaultDecoration(content: @Composable () -> Unit) {
            Surface(color = MaterialTheme.colorScheme.surface) { content() }
        }
    }

    class ButtonScope(parentScope: EditorScope) : EditorScope() {
        override val editorContext = parentScope.editorContext
    }

    abstract class Item<S : EditorScope> : EditorComponent<S>()

    /**
     * A button with an icon and/or a text.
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

        class Id {
            companion object
        }

        companion object {
            @Composable
            fun remember(
                id: EditorComponentId,
                scope: ButtonScope = LocalEditorScope.current.run { androidx.compose.runtime.remember(this) { ButtonScope(this) } },
                visible: @Composable ButtonScope.() -> Boolean = alwaysVisible,
                enterTransition: @Composable ButtonScope.() -> EnterTransition = noneEnterTransition,
                exitTransition: @Composable ButtonScope.() -> ExitTransition = noneExitTransition,
                decoration: @Composable ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
                onClick: ButtonScope.() -> Unit,
                vectorIcon: (@Composable ButtonScope.() -> ImageVector)? = null,
                text: (@Composable ButtonScope.() -> String)? = null,
                tint: (@Composable ButtonScope.() -> Color)? = null,
                enabled: @Composable ButtonScope.() -> Boolean = { true },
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
                enabled: @Composable ButtonScope.() -> Boolean = { true },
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
                visible: @Composable S.() -> Boolean,
                enterTransition: @Composable S.() -> EnterTransition,
                exitTransition: @Composable S.() -> ExitTransition,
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
            scope: Scope,
            visible: @Composable Scope.() -> Boolean,
            enterTransition: @Composable Scope.() -> EnterTransition,
            exitTransition: @Composable Scope.() -> ExitTransition,
            decoration: @Composable Scope.(@Composable () -> Unit) -> Unit,
            listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal>,
            horizontalArrangement: @Composable Scope.() -> Arrangement.Horizontal,
            itemDecoration: @Composable Scope.(@Composable () -> Unit) -> Unit,
            @Suppress("UNUSED_PARAMETER") `_`: Nothing = nothing,
        ): NavigationBar = androidx.compose.runtime.remember(
            scope, visible, enterTransition, exitTransition, decoration, listBuilder, horizontalArrangement, itemDecoration,
        ) { NavigationBar(scope, visible, enterTransition, exitTransition, decoration, listBuilder, horizontalArrangement, itemDecoration) }
    }
}
