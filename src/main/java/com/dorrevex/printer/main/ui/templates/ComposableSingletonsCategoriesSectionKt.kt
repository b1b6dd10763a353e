package com.dorrevex.printer.main.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Singletons files for CategoriesSectionKt
 */
internal object ComposableSingletonsCategoriesSectionKt {

    /**
     * Item lambda showing a loading placeholder for the given index.
     */
    val `lambda$-213804563`: @Composable LazyItemScope.(Int) -> Unit = { index ->
        CategoryLoading(index)
    }

}
