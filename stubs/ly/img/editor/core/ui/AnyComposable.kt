// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) AnyComposable: only what the first commit's files call.
package ly.img.editor.core.ui

import androidx.compose.runtime.Composable

/**
 * A piece of UI handed around to be shown on top of the editor.
 */
class AnyComposable(val content: @Composable () -> Unit)
