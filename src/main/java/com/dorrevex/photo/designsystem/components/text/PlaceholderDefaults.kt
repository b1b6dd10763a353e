/*
 * Holds the test tag that Placeholder attaches to its Text.
 */
package com.dorrevex.photo.designsystem.components.text

object PlaceholderDefaults {

    val PlaceholderTestTag: String = "PlaceholderTestTag"

}
