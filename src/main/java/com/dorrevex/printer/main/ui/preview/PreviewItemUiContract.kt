/*
 * Narrows the generic item UI contract to preview images.
 */
package com.dorrevex.printer.main.ui.preview

import com.dorrevex.printer.logic.main.data.PreviewImage
import com.dorrevex.printer.main.ui.toolbar.ItemUiContract

interface PreviewItemUiContract : ItemUiContract<PreviewImage>
