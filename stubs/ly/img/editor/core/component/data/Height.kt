// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) Height: only what the first commit's files call.
package ly.img.editor.core.component.data

/**
 * A sheet height.
 */
sealed interface Height {
    /** A fraction of the available height, from 0 to 1. */
    data class Fraction(val fraction: Float) : Height
}
