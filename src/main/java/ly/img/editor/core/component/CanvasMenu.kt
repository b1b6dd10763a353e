/*
 * Builds a canvas menu: a row of items drawn inside a decoration, backed by a scope whose context
 * reads the engine's current selection. CanvasMenu.remember assembles the menu from a default or
 * caller-supplied list builder. Content walks the builder's groups and draws each item as an
 * EditorComponent inside the decoration. Buttons get their own ButtonScope and are made through
 * Button.remember, which turns an icon vector and a string into composables. The Context getters
 * query the engine on every read, so they follow the live selection and never cache it.
 */
package ly.img.editor.core.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.EditorContext
import ly.img.editor.core.EditorScope
import ly.img.editor.core.LocalEditorScope
import ly.img.editor.core.component.data.Selection
import ly.img.editor.core.ui.IconTextButton
import ly.img.engine.DesignBlock
import ly.img.engine.DesignBlockType

// The constructor, ListBuilder.remember(block) and the members after ListBuilder stand in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) CanvasMenu members: only what the first commit's files call.
class CanvasMenu(
    override val scope: Scope,
    override val visible: @Composable Scope.() -> Boolean,
    override val enterTransition: @Composable Scope.() -> EnterTransition,
    override val exitTransition: @Composable Scope.() -> ExitTransition,
    val decoration: @Composable Scope.(@Composable () -> Unit) -> Unit,
    val listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal>,
) : EditorComponent<CanvasMenu.Scope>() {
    /**
     * ListBuilder holds only companion factories; the menu itself keeps the
     * EditorComponent.ListBuilder they return.
     */
    class ListBuilder {
        companion object {
            /**
             * Builds the default list of canvas menu items.
             */
            @Composable
            fun remember(): EditorComponent.ListBuilder<CanvasMenu.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> =
                EditorComponent.ListBuilder.remember {
                    // Items are added in this order, and Content draws them in the order the
                    // builder holds them.
                    add { CanvasMenu.Button.rememberCrop() }
                    add { CanvasMenu.Button.rememberFlip() }
                    add { CanvasMenu.Button.rememberFill() }
                    add { CanvasMenu.Button.rememberLayer() }
                    add { CanvasMenu.Button.rememberTrim() }
                    add { CanvasMenu.Button.rememberAdjustment() }
                    add { CanvasMenu.Button.rememberDelete() }
                }

            /**
             * This overload passes the caller's block straight through, which lets callers replace
             * the default item list entirely.
             */
            @Composable
            fun remember(
                block: EditorComponent.ListBuilder.Scope.New<Item<*>, Alignment.Horizontal, Arrangement.Horizontal>.() -> Unit,
            ): EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal> =
                EditorComponent.ListBuilder.remember(block)
        }
    }

    @Composable
    override fun Scope.Content() {
        // The decoration receives the whole Row as its content lambda, so the items appear only
        // where the decoration invokes it.
        decoration {
            // Groups are flattened: each item factory it() is called during composition, and its
            // result is drawn through EditorComponent. No separator is added between groups here.
            Row { listBuilder.groups.forEach { group -> group.items.forEach { EditorComponent(it()) } } }
        }
    }

    /** The editor context with the selected block, its siblings and what may be done with it. */
    class Context(base: EditorContext) : EditorContext by base {
        /**
         * Selection.of(engine) runs on each read, so every getter below that uses selection
         * queries the engine again.
         */
        val selection: Selection get() = Selection.of(engine)

        /**
         * The list is empty when the selected block has no parent. Otherwise it is the parent's
         * children, which include the selected block itself.
         */
        val selectionSiblings: List<DesignBlock>
            get() = engine.block.getParent(selection.designBlock)?.let { engine.block.getChildren(it) } ?: emptyList()

        val canSelectionMove: Boolean
            get() = engine.block.isAllowedByScope(selection.designBlock, "layer/move")

        /**
         * This is false when there is no parent. It is true only when the parent's type equals the
         * group type key.
         */
        val isSelectionInGroup: Boolean
            get() = engine.block.getParent(selection.designBlock)
                ?.let { engine.block.getType(it) == DesignBlockType.Group.key } ?: false
    }

    open class Scope(parentScope: EditorScope) : EditorScope() {
        /**
         * The parent scope's context is wrapped by delegation, so all of its members stay
         * reachable alongside the selection helpers.
         */
        override val editorContext = Context(parentScope.editorContext)
    }

    /**
     * ItemScope, ButtonScope and DividerScope add no members; they differ only by type, so each
     * item can be bound to its own scope.
     */
    class ItemScope(parentScope: EditorScope) : Scope(parentScope)

    class ButtonScope(parentScope: EditorScope) : Scope(parentScope)

    class DividerScope(parentScope: EditorScope) : Scope(parentScope)

    /**
     * Item narrows EditorComponent, so the menu's list builder accepts only canvas menu items.
     */
    abstract class Item<S : EditorScope> : EditorComponent<S>()

    /**
     * A button with an icon and a label, made of the first commit's button icon and label parts.
     */
    class Button(
        val id: EditorComponentId,
        override val scope: ButtonScope,
        override val visible: @Composable ButtonScope.() -> Boolean,
        override val enterTransition: @Composable ButtonScope.() -> EnterTransition,
        override val exitTransition: @Composable ButtonScope.() -> ExitTransition,
        val onClick: ButtonScope.() -> Unit,
        val icon: @Composable ButtonScope.() -> Unit,
        val text: @Composable ButtonScope.() -> Unit,
        val enabled: @Composable ButtonScope.() -> Boolean,
    ) : Item<ButtonScope>() {
        @Composable
        override fun ButtonScope.Content() {
            // onClick is wrapped so it runs with this ButtonScope as receiver. The icon and text
            // lambdas are bound to this same scope through itemContentFirst and itemContentSecond.
            IconTextButton(
                onClick = { onClick() },
                icon = itemContentFirst(icon, this),
                text = itemContentSecond(text, this),
                enabled = enabled(),
            )
        }

        companion object {
            /**
             * The default scope is remembered with the local editor scope as its key, so a new
             * ButtonScope is made only when that scope changes. The Button is rebuilt whenever any
             * argument changes identity, including inline lambdas that are not remembered.
             */
            @Composable
            fun remember(
                id: EditorComponentId,
                scope: ButtonScope = LocalEditorScope.current.run { androidx.compose.runtime.remember(this) { ButtonScope(this) } },
                visible: @Composable ButtonScope.() -> Boolean = alwaysVisible,
                enterTransition: @Composable ButtonScope.() -> EnterTransition = noneEnterTransition,
                exitTransition: @Composable ButtonScope.() -> ExitTransition = noneExitTransition,
                onClick: ButtonScope.() -> Unit,
                vectorIcon: @Composable ButtonScope.() -> ImageVector,
                text: @Composable ButtonScope.() -> String,
                enabled: @Composable ButtonScope.() -> Boolean = { true },
                contentDescription: (@Composable ButtonScope.() -> String)? = null,
            ): Button = androidx.compose.runtime.remember(
                id, scope, visible, enterTransition, exitTransition, onClick, vectorIcon, text, enabled, contentDescription,
            ) {
                // vectorIcon and the optional contentDescription are merged into one icon
                // composable by buttonIcon, and the text string becomes a label through
                // buttonLabel.
                Button(
                    id, scope, visible, enterTransition, exitTransition, onClick,
                    buttonIcon(vectorIcon, contentDescription), buttonLabel(text), enabled,
                )
            }
        }
    }

    /**
     * The default decoration is CanvasMenuDecorationContent, and the default listBuilder is the
     * default item list built above.
     */
    companion object {
        /**
         * The default item list is the first commit's [ListBuilder.remember]; the default decoration is the first
         * commit's one next to the selection.
         */
        @Composable
        fun remember(
            scope: Scope = LocalEditorScope.current.run { androidx.compose.runtime.remember(this) { Scope(this) } },
            visible: @Composable Scope.() -> Boolean = alwaysVisible,
            enterTransition: @Composable Scope.() -> EnterTransition = noneEnterTransition,
            exitTransition: @Composable Scope.() -> ExitTransition = noneExitTransition,
            decoration: @Composable Scope.(@Composable () -> Unit) -> Unit = CanvasMenuDecorationContent,
            listBuilder: EditorComponent.ListBuilder<Item<*>, Alignment.Horizontal, Arrangement.Horizontal> = ListBuilder.remember(),
        ): CanvasMenu = androidx.compose.runtime.remember(scope, visible, enterTransition, exitTransition, decoration, listBuilder) {
            // A new CanvasMenu is created only when one of the six remember keys changes;
            // otherwise the same instance is returned across recompositions.
            CanvasMenu(scope, visible, enterTransition, exitTransition, decoration, listBuilder)
        }
    }
}
