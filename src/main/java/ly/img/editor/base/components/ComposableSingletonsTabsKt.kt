/*
 * Supplies a single empty composable, built lazily on the first content() call and returned
 * unchanged afterwards.
 */
package ly.img.editor.base.components

import androidx.compose.runtime.Composable

/**
 * Empty composable content
 */
internal object ComposableSingletonsTabsKt {
    private val lambda by lazy(LazyThreadSafetyMode.NONE) {
        @Composable {}
    }

    fun content(): (@Composable () -> Unit) = lambda
}
