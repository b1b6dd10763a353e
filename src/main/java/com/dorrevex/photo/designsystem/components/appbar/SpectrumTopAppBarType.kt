package com.dorrevex.photo.designsystem.components.appbar

/**
 * The types that [SpectrumTopAppBar] supports
 */
enum class SpectrumTopAppBarType {
    /**
     * Title keeps one fixed style.
     */
    STANDARD,
    /**
     * Title shrinks from largeTitle to title2 while collapsing.
     */
    MEDIUM,
}
