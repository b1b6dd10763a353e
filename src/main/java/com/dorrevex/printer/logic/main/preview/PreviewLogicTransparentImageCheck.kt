/*
 * Asks the validator whether the preview image's content file is transparent, then shows the
 * transparent-image toast, or passes null to showToast when it is not.
 */
package com.dorrevex.printer.logic.main.preview

import com.dorrevex.printer.logic.main.Text
import com.dorrevex.printer.logic.main.ToastText

suspend fun checkTransparentImage(
    imageValidator: ImageValidator,
    previewImage: PreviewImage,
    showToast: (text: Text?) -> Unit
) {
    val alpha = imageValidator.isTransparent(previewImage.contentPath)
    if (alpha) {
        showToast(ToastText.TRANSPARENT_IMAGE)
    } else {
        showToast(null)
    }
}
