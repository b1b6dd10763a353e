package com.dorrevex.photo.designsystem.generated

/**
 * Generated Polaroid design system tokens.
 */
object DesignSystemVersion {
    /**
     * As a const, this string is copied into calling code at compile time, so callers must rebuild
     * to pick up a change.
     */
    const val version = "2025.11.0"
}
