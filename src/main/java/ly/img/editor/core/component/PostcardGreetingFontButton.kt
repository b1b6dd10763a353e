/*
 * Dock button that opens the postcard greeting-font sheet, visible only on the second page, with a
 * typeface icon and a font label.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

val EditorScope.PostcardGreetingFontButton: Dock.Item<*> @Composable get() = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.postcard.greetingFont"),
    visible = { PostcardGreetingFontSecondPage },
    onClick = { PostcardGreetingFontOnClick() },
    vectorIcon = { PostcardGreetingFontIcon },
    text = { PostcardGreetingFontLabel },
)
