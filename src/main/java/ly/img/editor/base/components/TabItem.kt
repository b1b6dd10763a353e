/*
 * Describes one tab: its title resource, whether the small indicator shows, and its payload.
 */
package ly.img.editor.base.components

data class TabItem<T : Any>(
    val titleRes: Int,
    val isSmallIndicatorOn: Boolean,
    val data: T,
)
