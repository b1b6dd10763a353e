// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorComponent and its ListBuilder: only what the first commit's files call.
package ly.img.editor.core.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.EditorScope
import ly.img.editor.core.ui.IconTextButton

/**
 * A part of the editor's UI: its scope, when it is visible, how it enters and leaves, and its content.
 */
abstract class EditorComponent<S : EditorScope> {
    abstract val scope: S
    abstract val visible: @Composable S.() -> Boolean
    abstract val enterTransition: @Composable S.() -> EnterTransition
    abstract val exitTransition: @Composable S.() -> ExitTransition

    @Composable
    abstract fun S.Content()

    @Composable
    internal fun Render() {
        AnimatedVisibility(
            visible = scope.visible(),
            enter = scope.enterTransition(),
            exit = scope.exitTransition(),
        ) {
            scope.Content()
        }
    }

    /**
     * The items of a component list, in groups that share an alignment.
     */
    class ListBuilder<I, A, R> internal constructor(val groups: List<Group<I, A, R>>) {
        class Group<I, A, R>(val alignment: A?, val items: List<@Composable EditorScope.() -> I>)

        abstract class Scope {
            /** Collects the items added in a list builder's block. */
            class New<I, A, R> {
                internal val groups = mutableListOf<Group<I, A, R>>()
                private val items = mutableListOf<@Composable EditorScope.() -> I>()

                fun add(block: @Composable EditorScope.() -> I) {
                    items += block
                }

                fun aligned(alignment: A, block: New<I, A, R>.() -> Unit) {
                    val inner = New<I, A, R>().apply(block)
                    groups += inner.groups
                    groups += Group(alignment, inner.items.toList())
                }

                internal fun build(): ListBuilder<I, A, R> = ListBuilder(
                    if (items.isEmpty()) groups.toList() else groups + Group(null, items.toList()),
                )
            }
        }

        companion object {
            @Composable
            fun <I, A, R> remember(block: Scope.New<I, A, R>.() -> Unit): ListBuilder<I, A, R> =
                androidx.compose.runtime.remember { Scope.New<I, A, R>().apply(block).build() }
        }
    }

    companion object {
        val alwaysVisible: @Composable EditorScope.() -> Boolean = { true }
        val noneEnterTransition: @Composable EditorScope.() -> EnterTransition = { EnterTransition.None }
        val noneExitTransition: @Composable EditorScope.() -> ExitTransition = { ExitTransition.None }
    }
}

/**
 * Shows the component while it is visible.
 */
@Composable
fun EditorComponent(component: EditorComponent<*>) {
    component.Render()
}

/**
 * A bar button's content: its icon and text in an [IconTextButton], inside its decoration.
 */
@Composable
internal fun <S : EditorScope> S.ButtonContent(
    decoration: @Composable S.(@Composable () -> Unit) -> Unit,
    onClick: S.() -> Unit,
    icon: (@Composable S.() -> Unit)?,
    text: (@Composable S.() -> Unit)?,
    tint: (@Composable S.() -> Color)?,
    enabled: @Composable S.() -> Boolean,
) {
    val iconContent: (@Composable () -> Unit)? = icon?.let { { it() } }
    val textContent: (@Composable () -> Unit)? = text?.let { { it() } }
    decoration {
        IconTextButton(
            onClick = { onClick() },
            icon = iconContent,
            text = textContent,
            enabled = enabled(),
            tint = tint?.invoke(this) ?: LocalContentColor.current,
        )
    }
}

/** A bar button's icon made of its vector icon and its description. */
internal fun <S : EditorScope> vectorIconContent(
    vectorIcon: (@Composable S.() -> ImageVector)?,
    contentDescription: (@Composable S.() -> String)?,
): (@Composable S.() -> Unit)? = vectorIcon?.let {
    { Icon(imageVector = it(), contentDescription = contentDescription?.invoke(this)) }
}

/** A bar button's text. */
internal fun <S : EditorScope> textContent(text: (@Composable S.() -> String)?): (@Composable S.() -> Unit)? =
    text?.let { { Text(text = it()) } }
