/*
 * Ties the preview item UI to the generic item contract for PreviewImage.
 */
package com.dorrevex.printer.main.preview

import com.dorrevex.printer.logic.main.preview.PreviewImage
import com.dorrevex.printer.widgets.ItemUiContract

interface PreviewItemUiContract : ItemUiContract<PreviewImage>
