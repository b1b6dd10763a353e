/*
 * Bundles three boolean flags, each with a default, into one data class.
 */
package ly.img.engine

data class SplitOptions(
    val attachToParent: Boolean = true,
    val createParentTrackIfNeeded: Boolean = false,
    val selectNewBlock: Boolean = true
)
