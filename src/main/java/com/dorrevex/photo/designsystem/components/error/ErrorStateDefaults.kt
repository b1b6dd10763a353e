/*
 * Holds the test tag string ErrorState applies to its root column, for UI tests.
 */
package com.dorrevex.photo.designsystem.components.error

object ErrorStateDefaults {
    val TestTag = "ErrorStateTestTag"
}
