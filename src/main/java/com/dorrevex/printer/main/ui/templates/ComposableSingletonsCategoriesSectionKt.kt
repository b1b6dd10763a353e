/*
 * Holds the loading-placeholder item lambda as a single shared instance that renders
 * CategoryLoading for each lazy-list index.
 */
package com.dorrevex.printer.main.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Singletons files for CategoriesSectionKt
 */
internal object ComposableSingletonsCategoriesSectionKt {

    val categoryLoadingItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
        CategoryLoading(index)
    }

}
